package com.calvatix.aiface.util;

import android.content.Context;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

public class ThemeUtils {

    public static int getThemeColor(Context context, int colorRes) {
        // colorRes is a colour resource, not an attribute. A state list gives its default colour.
        return ContextCompat.getColor(context, colorRes);
    }

    /**
     * The colorPrimary of the context's theme; a context without the app theme (the Application
     * may carry the platform's default one) gives android:colorPrimary.
     */
    public static int getThemePrimaryColor(Context context) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(androidx.appcompat.R.attr.colorPrimary, value, true)) {
            context.getTheme().resolveAttribute(android.R.attr.colorPrimary, value, true);
        }
        // If neither attribute resolves, data stays 0, which is transparent.
        return value.data;
    }
}
