/*
 * Turns a byte count into a readable size string through the platform Formatter, using the context
 * for locale-aware units.
 */
package com.garrodex.appupdate.util;

import android.content.Context;
import android.text.format.Formatter;

public class TextUtil {

    /**
     * 字节数转成可读大小（如 1.2 MB）
     */
    public static String covertSize(Context context, long size) {
        return Formatter.formatFileSize(context, size);
    }
}
