/*
 * Checks that LocalConfig's setters round-trip through their getters, with the ask timeout
 * starting at 60. It also checks that getUpdateUrl picks its path from the "channel" meta-data in
 * the app's own package info: "self" gives config.php and "wuzi" gives config-wuzi.php. The bundle
 * is changed in place after the first read, so the URL must be rebuilt on every call.
 */
package com.calvatix.aiface.config;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import com.calvatix.aiface.baseapp.app.AppApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocalConfigTest {
    @Test
    public void keepsValuesAndBuildsUpdateUrl() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof AppApplication);
        assertEquals(60, LocalConfig.getAskTimeout());
        LocalConfig.setAskTimeout(90);
        LocalConfig.homeDefault(true);
        LocalConfig.setHeader("h");
        assertEquals(90, LocalConfig.getAskTimeout());
        assertTrue(LocalConfig.homeDefault());
        assertEquals("h", LocalConfig.getHeader());

        Bundle b = new Bundle();
        b.putString("channel", "self");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = b;
        assertEquals("http://gpt.appsite.example/config.php", LocalConfig.getUpdateUrl());
        b.putString("channel", "wuzi");
        assertEquals("http://gpt.appsite.example/config-wuzi.php", LocalConfig.getUpdateUrl());
    }
}
