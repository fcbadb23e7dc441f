/*
 * Reads a MaterialToolbar's background colour, whichever of the two drawable types holds it, and
 * returns transparent otherwise.
 */
package com.calvatix.aiface.util;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.shape.MaterialShapeDrawable;

public class WidgetUtils {

    /** MaterialToolbar turns a colour background into a MaterialShapeDrawable filled with it. */
    public static int getMaterialToolbarBackgroundColor(MaterialToolbar toolbar) {
        Drawable background = toolbar.getBackground();
        // The fill colour can be null, so it is checked before use.
        if (background instanceof MaterialShapeDrawable
                && ((MaterialShapeDrawable) background).getFillColor() != null) {
            // getDefaultColor takes the colour the ColorStateList uses for the default state.
            return ((MaterialShapeDrawable) background).getFillColor().getDefaultColor();
        }
        if (background instanceof ColorDrawable) {
            return ((ColorDrawable) background).getColor();
        }
        // A gradient, an image or no background at all gives Color.TRANSPARENT, which is 0.
        return Color.TRANSPARENT;
    }
}
