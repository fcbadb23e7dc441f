/*
 * Shared base activity whose titleBar uses ImmersionBar to fit the given toolbar under the status
 * bar.
 */
package com.calvatix.aiface;

import android.view.View;

import com.gyf.immersionbar.ImmersionBar;
import com.belnofen.base.BaseActivity;

public abstract class AppBaseActivity extends BaseActivity {

    protected void titleBar(View mToolbar) {
        ImmersionBar.with(this)
                .titleBar(mToolbar)
                .init();
    }
}
