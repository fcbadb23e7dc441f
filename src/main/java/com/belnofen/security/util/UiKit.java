package com.belnofen.security.util;

import android.os.Handler;
import android.os.Looper;

public class UiKit {

    /** Runs the task on the main thread. */
    public static void post(Runnable runnable) {
        // Creates a main-looper Handler per call; the task is queued, never run inline.
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
