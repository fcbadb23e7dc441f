// Stand-in for XPopup (com.lxj.xpopup), written from the app's calls.
package com.lxj.xpopup.core;

import android.content.res.Resources;
import android.view.View;

/** The settings of one popup, filled by XPopup.Builder. */
public class PopupInfo {
    public boolean isDestroyOnDismiss = false;
    public int maxHeight = 0;
    public boolean isDismissOnBackPressed = true;
    public boolean isDismissOnTouchOutside = true;
    public boolean enableDrag = true;
    public boolean isMoveUpToKeyboard = true;
    public View atView;
    /** Corner radius in px (15dp). */
    public float borderRadius = 15 * Resources.getSystem().getDisplayMetrics().density;
}
