/*
 * Binds ButterKnife views for activities that call setContentView with a layout id.
 */
package com.calvatix.aiface.baseapp.app;

import butterknife.ButterKnife;

public abstract class ButterknifeAppActivity extends AppActivity {

    @Override
    public void setContentView(int layoutResID) {
        // The layout is set first, because ButterKnife can only find views once they exist.
        super.setContentView(layoutResID);
        // Bound here, before BaseActivity runs initView.
        ButterKnife.bind(this);
    }
}
