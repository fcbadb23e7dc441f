/*
 * Text view that drops to half opacity while pressed and returns to full opacity on release.
 */
package com.calvatix.aiface.baseapp.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 点击时改变透明度的文本
 */
public final class PressAlphaTextView extends AppCompatTextView {
    public PressAlphaTextView(Context context) {
        super(context);
    }

    public PressAlphaTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PressAlphaTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void dispatchSetPressed(boolean pressed) {
        // dispatchSetPressed runs on each pressed-state change, so alpha switches between 0.5 and
        // 1 at once, with no animation.
        if (pressed) {
            // 点击状态
            setAlpha(0.5f);
        } else {
            // 未点击状态
            setAlpha(1f);
        }
    }
}
