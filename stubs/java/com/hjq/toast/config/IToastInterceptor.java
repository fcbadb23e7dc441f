// Stand-in for Toaster (com.hjq.toast), written from the app's calls.
package com.hjq.toast.config;

public interface IToastInterceptor {
    /** true: the toast is not shown. */
    boolean intercept(CharSequence text);
}
