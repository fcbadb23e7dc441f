/*
 * Keeps the app's visual style, normal or new-spring, in SPUtils storage and pushes it to
 * registered receivers. A receiver implementing ApplyStyle registers with addApplyStyle, which
 * applies the stored style at once. setStyle saves a new style and re-runs initStyleExec on every
 * registered receiver, and initStyleExec calls the matching apply method only when the receiver's
 * isApplyTheme returns true. getPrimaryColor maps the stored style to a color, and the applyView
 * overloads tint views with it according to their widget type.
 */
package com.calvatix.aiface.manager;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.hjq.shape.view.ShapeButton;
import com.calvatix.aiface.baseapp.app.AppApplication;
import com.calvatix.aiface.util.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class ThemeStyleManager {
    /**
     * Preference key under which the current style int is stored.
     */
    public static String KEY_TAG = "ThemeStyleManager";

    private static volatile ThemeStyleManager sInstance;

    // 普通
    public static int STYLE_NORMAL = 1;
    public static int STYLE_NORMAL_PRIMARY_COLOR;
    // 新春
    public static int STYLE_NEW_SPRING = 2;
    public static int STYLE_NEW_SPRING_PRIMARY_COLOR;

    static {
        // Runs when the class first loads, so the application object must already be available by
        // then.
        STYLE_NORMAL_PRIMARY_COLOR = ThemeUtils.getThemePrimaryColor(AppApplication.getAppApplication());
        STYLE_NEW_SPRING_PRIMARY_COLOR = Color.parseColor("#FE5050");
    }

    public static ThemeStyleManager getInstance() {
        if (sInstance == null) {
            synchronized (ThemeStyleManager.class) {
                if (sInstance == null) {
                    sInstance = new ThemeStyleManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Not synchronized, so registration and setStyle must run on the same thread. Receivers stay
     * referenced until removeApplyStyle takes them out.
     */
    private List<ApplyStyle> mApplyStyleList = new ArrayList<>();

    /**
     * Stores the style without notifying anyone. It only takes effect at the next initStyleExec
     * call, for example from a later addApplyStyle.
     */
    public void setPreStyle(int style) {
        SPUtils.getInstance().put(KEY_TAG, style);
    }

    public void setStyle(int style) {
        // Saved before the loop because initStyleExec reads the style back from storage.
        SPUtils.getInstance().put(KEY_TAG, style);
        // Receivers must not add or remove themselves during this loop: the ArrayList iterator
        // would throw ConcurrentModificationException outside the per-item try.
        for (ApplyStyle applyStyle : mApplyStyleList) {
            try {
                initStyleExec(applyStyle);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public int getStyle() {
        // Defaults to STYLE_NORMAL when no style has been stored yet.
        return SPUtils.getInstance().getInt(KEY_TAG, STYLE_NORMAL);
    }

    public void addApplyStyle(ApplyStyle applyStyle) {
        if (applyStyle != null) {
            // 去重
            if (!mApplyStyleList.contains(applyStyle)) {
                mApplyStyleList.add(applyStyle);
            }
            // Runs even when the receiver was already in the list, so adding it a second time
            // reapplies the current style without adding a duplicate.
            initStyleExec(applyStyle);
        }
    }

    public void removeApplyStyle(ApplyStyle applyStyle) {
        // Matches by equals; removing a receiver that is not in the list does nothing.
        mApplyStyleList.remove(applyStyle);
    }

    public void initStyleExec(ApplyStyle applyStyle) {
        if (applyStyle != null) {
            try {
                int style = getStyle();
                // Any stored value other than 1 or 2 takes the normal branch. For example, a
                // stored 3 calls applyNormalStyle.
                if (style == STYLE_NORMAL) {
                    if (applyStyle.isApplyTheme()) {
                        Timber.d("initStyleExec applyNormalStyle %s", applyStyle.applyThemeWindowTag());
                        applyStyle.applyNormalStyle();
                    }
                } else if (style == STYLE_NEW_SPRING) {
                    if (applyStyle.isApplyTheme()) {
                        Timber.d("initStyleExec applyNewSpringStyle %s", applyStyle.applyThemeWindowTag());
                        applyStyle.applyNewSpringStyle();
                    }
                } else {
                    if (applyStyle.isApplyTheme()) {
                        Timber.d("initStyleExec applyNormalStyle %s", applyStyle.applyThemeWindowTag());
                        applyStyle.applyNormalStyle();
                    }
                }

            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same fallback as initStyleExec: stored 2 gives the fixed new-spring red, while 1 or any
     * other value gives the theme primary color.
     */
    public int getPrimaryColor() {
        int style = getStyle();
        if (style == STYLE_NORMAL) {
            return STYLE_NORMAL_PRIMARY_COLOR;
        }
        if (style == STYLE_NEW_SPRING) {
            return STYLE_NEW_SPRING_PRIMARY_COLOR;
        }
        return STYLE_NORMAL_PRIMARY_COLOR;
    }

    /**
     * Uses the given color for every view, except ShapeButtons, which always receive
     * getPrimaryColor.
     */
    public void applyView(int color, View... views) {
        for (View view : views) {
            applyView(view, color);
        }
    }

    /**
     * Resolves the primary color again for each view through the single-view overload.
     */
    public void applyView(View... views) {
        for (View view : views) {
            applyView(view);
        }
    }

    private void applyView(View view) {
        applyView(view, getPrimaryColor());
    }

    public void setViewPrimaryColor(View view, int color) {
        applyView(view, color);
    }

    private void applyView(View view, int color) {
        if (view == null) {
            return;
        }
        try {
            // ShapeButtons are handled first and receive getPrimaryColor rather than the color
            // passed in.
            if (isShapeView(view)) {
                applyShapeView(view);
                return;
            }

            // The checks below run from subclass to superclass. ExtendedFloatingActionButton
            // extends MaterialButton, MaterialButton and CheckBox extend TextView, and ImageButton
            // extends ImageView, so reordering would send those views to the wrong branch.
            ColorStateList tint = ColorStateList.valueOf(color);
            if (view instanceof BottomNavigationView) {
                BottomNavigationView bottomNavigationView = (BottomNavigationView) view;
                bottomNavigationView.setItemTextColor(tint);
                bottomNavigationView.setItemIconTintList(tint);
            } else if (view instanceof ExtendedFloatingActionButton
                    || view instanceof FloatingActionButton) {
                view.setBackgroundTintList(tint);
            } else if (view instanceof MaterialButton) {
                MaterialButton materialButton = (MaterialButton) view;
                materialButton.setStrokeColor(tint);
                materialButton.setTextColor(color);
                materialButton.setRippleColor(tint);
            } else if (view instanceof CheckBox) {
                CheckBox checkBox = (CheckBox) view;
                checkBox.setButtonTintList(tint);
                checkBox.setTextColor(color);
            } else if (view instanceof TextView) {
                TextView textView = (TextView) view;
                textView.setTextColor(color);
            } else if (view instanceof ImageButton) {
                ImageButton imageButton = (ImageButton) view;
                imageButton.setColorFilter(color);
            } else if (view instanceof ImageView) {
                ImageView imageView = (ImageView) view;
                imageView.setImageTintList(tint);
            } else {
                // Any other view type is tinted through its background.
                view.setBackgroundTintList(tint);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only ShapeButton counts as a shape view.
     */
    private boolean isShapeView(View view) {
        if (view instanceof ShapeButton) {
            return true;
        }
        return false;
    }

    private void applyShapeView(View view) {
        if (view == null) {
            return;
        }

        try {
            int color = getPrimaryColor();
            if (view instanceof ShapeButton) {
                ShapeButton shapeButton = (ShapeButton) view;
                // Rebuilds the background drawable with the new solid color; intoBackground sets
                // it on the view.
                shapeButton.getShapeDrawableBuilder().setSolidColor(color).intoBackground();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * isApplyTheme gates both apply calls. applyThemeWindowTag is used only in log messages.
     */
    public interface ApplyStyle {

        // 应用主题
        boolean isApplyTheme();

        String applyThemeWindowTag();

        // 应用默认风格
        void applyNormalStyle();

        // 应用新春风格
        void applyNewSpringStyle();
    }
}
