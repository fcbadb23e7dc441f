/*
 * Adds a toast helper, backed by hjq ToastUtils, to every activity built on BaseActivity.
 */
package com.calvatix.aiface.baseapp.app;

import com.belnofen.base.BaseActivity;
import com.hjq.toast.ToastUtils;

public abstract class AppActivity extends BaseActivity {

    public void toast(CharSequence text) {
        ToastUtils.show(text);
    }
}
