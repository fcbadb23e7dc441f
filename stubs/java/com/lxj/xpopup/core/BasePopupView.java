// Stand-in for XPopup (com.lxj.xpopup), written from the app's calls.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/**
 * A popup is this view shown as the content of a Dialog: the first show() inflates
 * getImplLayoutId() into it and calls onCreate(); dismiss() closes the dialog and calls onDismiss().
 */
public class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo;
    int gravity = Gravity.CENTER;
    boolean fullScreen = false;
    private Dialog mDialog;
    private boolean mCreated;

    public BasePopupView(@NonNull Context context) {
        super(context);
    }

    protected int getImplLayoutId() {
        return 0;
    }

    protected void onCreate() {
    }

    protected void onDismiss() {
    }

    public BasePopupView show() {
        if (popupInfo == null) {
            popupInfo = new PopupInfo();
        }
        if (!mCreated) {
            mCreated = true;
            if (getImplLayoutId() != 0) {
                LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, true);
            }
            onCreate();
        }
        if (mDialog == null) {
            mDialog = new Dialog(getContext());
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setContentView(this);
            Window window = mDialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(gravity == Gravity.CENTER && !fullScreen ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT,
                    fullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(gravity);
            mDialog.setCanceledOnTouchOutside(popupInfo.isDismissOnTouchOutside);
            mDialog.setCancelable(popupInfo.isDismissOnBackPressed);
            mDialog.setOnDismissListener(dialog -> {
                if (popupInfo.isDestroyOnDismiss) {
                    ((ViewGroup) getParent()).removeView(this);
                    mDialog = null;
                }
                onDismiss();
            });
        }
        // Unlike XPopup, which plays the popup's show animation, this stub shows the dialog at
        // once, and dismiss closes it just as abruptly.
        mDialog.show();
        return this;
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /** The activity this popup was made with, or null. */
    public Activity getActivity() {
        Context context = getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int max = popupInfo == null ? 0 : popupInfo.maxHeight;
        if (max > 0 && (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                || MeasureSpec.getSize(heightMeasureSpec) > max)) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
