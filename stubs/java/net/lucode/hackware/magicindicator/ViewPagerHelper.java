// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), written from the app's calls.
package net.lucode.hackware.magicindicator;

import androidx.viewpager.widget.ViewPager;

public class ViewPagerHelper {
    /** Keeps the indicator in step with the pager: one dot per page, the current one highlighted. */
    public static void bind(MagicIndicator magicIndicator, ViewPager viewPager) {
        magicIndicator.bind(viewPager);
    }
}
