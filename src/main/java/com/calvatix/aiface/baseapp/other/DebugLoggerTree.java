/*
 * Timber debug tree that tags each log with its caller's file and line, as "(Main.java:42)".
 */
package com.calvatix.aiface.baseapp.other;

import android.os.Build;

import timber.log.Timber;

public final class DebugLoggerTree extends Timber.DebugTree {
    private static final int MAX_TAG_LENGTH = 23;

    @Override
    protected String createStackElementTag(StackTraceElement element) {
        String tag = "(" + element.getFileName() + ":" + element.getLineNumber() + ")";
        // Tags over 23 characters are cut only below Android 8.0, which limits tag length.
        if (tag.length() > MAX_TAG_LENGTH && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return tag.substring(0, MAX_TAG_LENGTH);
        }
        return tag;
    }
}
