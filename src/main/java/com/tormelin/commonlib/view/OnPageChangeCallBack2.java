/*
 * Passes ViewPager2's page selection on to onPageChanged, which does nothing unless a subclass
 * overrides it.
 */
package com.tormelin.commonlib.view;

public class OnPageChangeCallBack2 extends androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback {

    @Override
    public void onPageSelected(int position) {
        onPageChanged(position);
    }

    public void onPageChanged(int position) {
    }
}
