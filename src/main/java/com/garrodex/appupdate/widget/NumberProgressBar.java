/*
 * A View subclass that adds nothing beyond the single Context constructor.
 */
package com.garrodex.appupdate.widget;

import android.content.Context;
import android.view.View;

public class NumberProgressBar extends View {

    public NumberProgressBar(Context context) {
        super(context);
    }
}
