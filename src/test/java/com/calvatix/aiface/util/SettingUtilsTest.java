/*
 * Checks that each SettingUtils put/get pair stores its value in the private SharedPreferences
 * file named "share". It also checks that a missing key gives back the caller's default.
 */
package com.calvatix.aiface.util;

import static com.calvatix.aiface.util.SettingUtils.*;
import static org.junit.Assert.*;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingUtilsTest {
    @Test
    public void storedInShareFileWithDefaults() {
        putStringSetting("s", "v");
        putBooleanSetting("b", true);
        putIntSetting("i", 3);
        // 1L << 40 is outside int range, so a value cut down to an int would fail the read-back
        // below.
        putLongSetting("l", 1L << 40);
        SharedPreferences p = RuntimeEnvironment.getApplication().getSharedPreferences("share", Context.MODE_PRIVATE);
        // Each put is expected to add exactly one entry to the "share" file.
        assertEquals(4, p.getAll().size());
        assertEquals("v", getStringSetting("s", "d"));
        assertTrue(getBooleanSetting("b", false));
        assertEquals(3, getIntSetting("i", 0));
        assertEquals(1L << 40, getLongSetting("l", 0));
        assertEquals("d", getStringSetting("x", "d"));
        assertTrue(getBooleanSetting("x", true));
        assertEquals(-1, getIntSetting("x", -1));
        assertEquals(-2L, getLongSetting("x", -2));
    }
}
