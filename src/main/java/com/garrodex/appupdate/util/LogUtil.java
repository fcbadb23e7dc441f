/*
 * Static shortcuts that forward a tag and message to the Android debug and error logs.
 */
package com.garrodex.appupdate.util;

import android.util.Log;

public class LogUtil {

    public static void D(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void E(String tag, String msg) {
        Log.e(tag, msg);
    }
}
