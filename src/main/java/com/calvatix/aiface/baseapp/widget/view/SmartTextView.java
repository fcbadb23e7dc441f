/*
 * A text view with only AppCompatTextView's behaviour. The context-only constructor serves code,
 * and the AttributeSet one serves XML inflation.
 */
package com.calvatix.aiface.baseapp.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class SmartTextView extends AppCompatTextView {

    public SmartTextView(Context context) {
        super(context);
    }

    public SmartTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
