// Stand-in for Alerter (com.tapadoo.alerter), written from the app's calls.
package com.tapadoo.alerter;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A banner (layout alerter_alert_view: tvTitle, tvText) shown at the top of the activity's decor
 * view for 3 s; a tap hides it at once. Creating an Alerter removes the activity's current banner.
 */
public final class Alerter {
    private static final long DURATION = 3000;
    private final ViewGroup mDecorView;
    private final View mLayout;

    private Alerter(Activity activity) {
        mDecorView = (ViewGroup) activity.getWindow().getDecorView();
        mLayout = LayoutInflater.from(activity).inflate(R.layout.alerter_alert_view, mDecorView, false);
    }

    public static Alerter create(Activity activity) {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        View current = decorView.findViewById(R.id.llAlertBackground);
        if (current != null) {
            decorView.removeView(current);
        }
        return new Alerter(activity);
    }

    public View getLayoutContainer() {
        return mLayout;
    }

    public Alerter setTitle(CharSequence title) {
        ((TextView) mLayout.findViewById(R.id.tvTitle)).setText(title);
        return this;
    }

    public Alerter setText(CharSequence text) {
        ((TextView) mLayout.findViewById(R.id.tvText)).setText(text);
        return this;
    }

    public Alerter setBackgroundColorInt(int color) {
        mLayout.setBackgroundColor(color);
        return this;
    }

    /**
     * The banner is added with no enter animation and hide() removes it at once, where Alerter
     * slides the banner in and out.
     */
    public void show() {
        int statusBarId = mLayout.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (statusBarId != 0) {
            mLayout.setPadding(mLayout.getPaddingLeft(), mLayout.getPaddingTop() + mLayout.getResources().getDimensionPixelSize(statusBarId),
                    mLayout.getPaddingRight(), mLayout.getPaddingBottom());
        }
        mLayout.setOnClickListener(v -> hide());
        mDecorView.addView(mLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        mLayout.postDelayed(this::hide, DURATION);
    }

    private void hide() {
        mDecorView.removeView(mLayout);
    }
}
