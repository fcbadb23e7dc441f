/*
 * Checks that ChannelManager reads channel and pusher_id from the app's meta-data, giving "",
 * false and 0 when none is set. The same instance must also see meta-data set afterwards, so the
 * values are read on each call and not cached.
 */
package com.calvatix.aiface.manager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChannelManagerTest {
    @Test
    public void metaDataOrEmpty() {
        ChannelManager cm = ChannelManager.getInstance();
        assertEquals("", cm.getChannel());
        assertEquals("", cm.getUmengAppKey());
        assertFalse(cm.isSelfChannel());
        assertEquals(0, cm.getPusherId());
        Application app = RuntimeEnvironment.getApplication();
        Bundle b = new Bundle();
        b.putString("channel", "self");
        b.putInt("pusher_id", 42);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = b;
        assertTrue(cm.isSelfChannel());
        assertEquals(42, cm.getPusherId());
    }
}
