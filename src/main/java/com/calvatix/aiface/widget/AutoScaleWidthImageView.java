/*
 * Image view whose measured height follows from the width spec and the drawable's intrinsic aspect
 * ratio, so the layout only needs to supply a width.
 */
package com.calvatix.aiface.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Takes the width it is given and the height that keeps the picture's aspect ratio.
 */
public class AutoScaleWidthImageView extends AppCompatImageView {

    public AutoScaleWidthImageView(Context context) {
        super(context);
    }

    public AutoScaleWidthImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        // With no drawable yet, or one without an intrinsic size such as a plain colour, measuring
        // falls back to ImageView's own logic.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // Integer division rounds the height down; for example, width 1080 with a 400 by 300 image
        // gives 1080*300/400 = 810. The spec's size is used whatever its mode.
        setMeasuredDimension(width, width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth());
    }
}
