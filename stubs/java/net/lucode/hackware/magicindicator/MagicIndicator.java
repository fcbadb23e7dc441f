// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), written from the app's calls.
//
// API: put the view in a layout, set the ViewPager's adapter, then call
// ViewPagerHelper.bind(indicator, viewPager). The indicator shows one dot per page of the pager's
// adapter (rebuilt on adapter.notifyDataSetChanged() or a new adapter), highlights the current
// page's dot (blue, isSelected() true; the others grey) and a click on a dot selects its page.
// The dots are the children of getChildAt(0), a horizontal LinearLayout.
package net.lucode.hackware.magicindicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

public class MagicIndicator extends FrameLayout {
    private final LinearLayout mDots;
    private ViewPager mViewPager;
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }
    };

    public MagicIndicator(Context context) {
        this(context, null);
    }

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDots = new LinearLayout(context);
        addView(mDots, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * Unlike MagicIndicator, where ViewPagerHelper.bind only forwards page events to the navigator
     * that was set, this draws its own dots and follows adapter changes.
     */
    void bind(ViewPager viewPager) {
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                MagicIndicator.this.onPageSelected(position);
            }
        });
        viewPager.addOnAdapterChangeListener((pager, oldAdapter, newAdapter) -> {
            if (oldAdapter != null) {
                oldAdapter.unregisterDataSetObserver(mObserver);
            }
            if (newAdapter != null) {
                newAdapter.registerDataSetObserver(mObserver);
            }
            rebuild();
        });
        if (viewPager.getAdapter() != null) {
            viewPager.getAdapter().registerDataSetObserver(mObserver);
        }
        rebuild();
    }

    private void rebuild() {
        mDots.removeAllViews();
        int count = mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < count; i++) {
            final int page = i;
            View dot = new View(getContext());
            dot.setOnClickListener(v -> mViewPager.setCurrentItem(page));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (10 * density), (int) (10 * density));
            params.setMargins((int) (6 * density), (int) (6 * density), (int) (6 * density), (int) (6 * density));
            mDots.addView(dot, params);
        }
        onPageSelected(mViewPager.getCurrentItem());
    }

    public void onPageSelected(int position) {
        for (int i = 0; i < mDots.getChildCount(); i++) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setColor(i == position ? 0xFF2196F3 : 0xFFBDBDBD);
            mDots.getChildAt(i).setBackground(drawable);
            mDots.getChildAt(i).setSelected(i == position);
        }
    }
}
