/*
 * Fills the view with white, lays grey cells of a fixed dp size over it, and then lets ImageView
 * draw the picture on top.
 */
package com.calvatix.aiface.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Draws its picture over a grey and white checkerboard, so transparent parts show as such.
 */
public class CheckerboardV2ImageView extends AppCompatImageView {
    private final Paint mPaint = new Paint();
    /**
     * 8 dp per cell, converted to pixels; for example, 24 px at density 3.
     */
    private final int mCell = (int) (8 * getResources().getDisplayMetrics().density);

    public CheckerboardV2ImageView(Context context) {
        super(context);
    }

    public CheckerboardV2ImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.WHITE);
        mPaint.setColor(Color.LTGRAY);
        for (int y = 0; y < getHeight(); y += mCell) {
            // Odd rows start one cell in, so the squares alternate. With 24 px cells, row y=0
            // draws at x 0, 48, 96 and row y=24 draws at x 24, 72.
            for (int x = (y / mCell) % 2 * mCell; x < getWidth(); x += 2 * mCell) {
                canvas.drawRect(x, y, x + mCell, y + mCell, mPaint);
            }
        }
        // Called last, so the picture is drawn over the squares.
        super.onDraw(canvas);
    }
}
