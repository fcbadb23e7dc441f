/*
 * Looks up string resource ids by name against an application Context stored once by init.
 */
package com.belnofen.yfoo.host.utils;

import android.content.Context;

public class ResourceUtils {

    private static Context sContext;

    public static void init(Context context) {
        // Keeps the application context, so the static field holds no activity.
        sContext = context.getApplicationContext();
    }

    public static int getStringId(String name) {
        // Returns 0 when no string has that name; init must run first.
        return sContext.getResources().getIdentifier(name, "string", sContext.getPackageName());
    }
}
