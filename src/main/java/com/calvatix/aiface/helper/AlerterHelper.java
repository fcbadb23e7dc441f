/*
 * Shows a top-of-screen alert banner through the Alerter library: green for success and red for
 * error. Both methods create the alert for the given activity and set its title and text views to
 * white. They then set the title, text and background color and show it. The two methods differ
 * only in the background color.
 */
package com.calvatix.aiface.helper;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.calvatix.aiface.R;
import com.tapadoo.alerter.Alerter;

public class AlerterHelper {

    public static void success(Activity activity, String title, String text) {
        Alerter alerter = Alerter.create(activity);
        View layoutContainer = alerter.getLayoutContainer();
        // Both views are looked up by resource id inside the alert's own layout. If that layout
        // lacks these ids, findViewById returns null and the setTextColor calls below throw.
        AppCompatTextView tvTitle = layoutContainer.findViewById(R.id.tvTitle);
        AppCompatTextView tvText = layoutContainer.findViewById(R.id.tvText);
        tvTitle.setTextColor(Color.WHITE);
        tvText.setTextColor(Color.WHITE);
        alerter.setTitle(title)
                .setText(text)
                .setBackgroundColorInt(Color.parseColor("#FF4CAF50"))
                .show();
    }

    public static void error(Activity activity, String title, String text) {
        // Same steps as success; only the red background color differs.
        Alerter alerter = Alerter.create(activity);
        View layoutContainer = alerter.getLayoutContainer();
        AppCompatTextView tvTitle = layoutContainer.findViewById(R.id.tvTitle);
        AppCompatTextView tvText = layoutContainer.findViewById(R.id.tvText);
        tvTitle.setTextColor(Color.WHITE);
        tvText.setTextColor(Color.WHITE);
        alerter
                .setTitle(title)
                .setText(text)
                .setBackgroundColorInt(Color.parseColor("#FFF44336"))
                .show();
    }
}
