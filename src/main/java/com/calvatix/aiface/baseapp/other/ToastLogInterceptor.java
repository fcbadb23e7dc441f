/*
 * Toast interceptor that does nothing but return false from intercept for every text.
 */
package com.calvatix.aiface.baseapp.other;

import com.hjq.toast.config.IToastInterceptor;

public final class ToastLogInterceptor implements IToastInterceptor {

    @Override
    public boolean intercept(CharSequence text) {
        return false;
    }
}
