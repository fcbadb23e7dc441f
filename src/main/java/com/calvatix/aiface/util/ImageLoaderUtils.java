/*
 * Decides whether an image load for a context should still run by checking whether the activity
 * behind it is finishing or destroyed.
 */
package com.calvatix.aiface.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class ImageLoaderUtils {

    public static boolean assertValidRequest(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !isDestroy(activity);
        } else if (context instanceof ContextWrapper) {
            ContextWrapper wrapper = (ContextWrapper) context;
            if (wrapper.getBaseContext() instanceof Activity) {
                Activity activity = (Activity) wrapper.getBaseContext();
                return !isDestroy(activity);
            }
        }
        return true;
    }

    private static boolean isDestroy(Activity activity) {
        if (activity == null) return true;
        // Activity.isDestroyed needs API 17 or later.
        return activity.isFinishing() || activity.isDestroyed();
    }
}
