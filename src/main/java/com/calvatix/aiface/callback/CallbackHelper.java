/*
 * Null-tolerant helpers for firing a Callback: each method does nothing when the callback is null,
 * the OnUiThread variants hand the call to UiKit.post instead of calling it directly, and the
 * Throwable overloads pass the throwable's toString text as the error.
 */
package com.calvatix.aiface.callback;

import com.belnofen.security.util.UiKit;

public class CallbackHelper {
    public static <T> void succeed(Callback<T> callback, T result) {
        if (callback != null) {
            callback.succeed(result);
        }
    }

    public static <T> void failed(Callback<T> callback, String error) {
        if (callback != null) {
            callback.failed(error);
        }
    }

    public static <T> void failed(Callback<T> callback, Throwable throwable) {
        if (callback != null) {
            callback.failed(throwable.toString());
        }
    }

    public static <T> void succeedOnUiThread(Callback<T> callback, T result) {
        if (callback != null) {
            // The null check happens at posting time; the callback and result are captured and
            // invoked later by whatever UiKit.post schedules.
            UiKit.post(() -> callback.succeed(result));
        }
    }

    public static <T> void failedOnUiThread(Callback<T> callback, String error) {
        if (callback != null) {
            UiKit.post(() -> callback.failed(error));
        }
    }

    public static <T> void failedOnUiThread(Callback<T> callback, Throwable throwable) {
        if (callback != null) {
            UiKit.post(() -> callback.failed(throwable.toString()));
        }
    }
}
