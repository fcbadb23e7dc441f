/*
 * Typed get and put wrappers over one private SharedPreferences file named "share", fetched from
 * the application object on every call. Getters return the caller's default when the key is
 * missing. Puts use apply, which updates the in-memory copy at once and writes to disk in the
 * background, so a read right after a put sees the new value. Reading a key with a different type
 * from the one stored throws ClassCastException.
 */
package com.calvatix.aiface.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.calvatix.aiface.baseapp.app.AppApplication;

public class SettingUtils {

    /**
     * The def argument is returned only when the key is absent; a stored value always wins.
     */
    public static String getStringSetting(String key, String def) {
        SharedPreferences spf = AppApplication.getAppApplication().getSharedPreferences("share", Context.MODE_PRIVATE);
        return spf.getString(key, def);
    }

    public static boolean getBooleanSetting(String key, boolean def) {
        SharedPreferences spf = AppApplication.getAppApplication().getSharedPreferences("share", Context.MODE_PRIVATE);
        return spf.getBoolean(key, def);
    }

    public static int getIntSetting(String key, int def) {
        SharedPreferences spf = AppApplication.getAppApplication().getSharedPreferences("share", Context.MODE_PRIVATE);
        return spf.getInt(key, def);
    }

    public static long getLongSetting(String key, long def) {
        SharedPreferences spf = AppApplication.getAppApplication().getSharedPreferences("share", Context.MODE_PRIVATE);
        return spf.getLong(key, def);
    }

    public static void putStringSetting(String key, String value) {
        SharedPreferences spf = AppApplication.getAppApplication().getSharedPreferences("share", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = spf.edit();
        editor.putString(key, value);
        // apply does not report whether the disk write succeeded; commit would return that result
        // but blocks the calling thread.
        editor.apply();
    }

    public static void putBooleanSetting(String key, boolean value) {
        SharedPreferences spf = AppApplication.getAppApplication().getSharedPreferences("share", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = spf.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static void putIntSetting(String key, int value) {
        SharedPreferences spf = AppApplication.getAppApplication().getSharedPreferences("share", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = spf.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static void putLongSetting(String key, long value) {
        SharedPreferences spf = AppApplication.getAppApplication().getSharedPreferences("share", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = spf.edit();
        editor.putLong(key, value);
        editor.apply();
    }

}
