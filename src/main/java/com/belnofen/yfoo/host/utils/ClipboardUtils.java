/*
 * Gives this package a copyText entry point that takes a Context and the text, with no logic of
 * its own.
 */
package com.belnofen.yfoo.host.utils;

import android.content.Context;

/** Goes through com.calvatix.aiface.util.ClipboardUtils. */
public class ClipboardUtils {

    public static void copyText(Context context, String text) {
        com.calvatix.aiface.util.ClipboardUtils.copyText(context, text);
    }
}
