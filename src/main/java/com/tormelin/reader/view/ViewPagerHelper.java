package com.tormelin.reader.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Settings for a ViewPager2 that sits inside a scrolling list: no overscroll glow, no nested
 * scrolling of its inner RecyclerView, and the neighbouring pages kept bound.
 */
public class ViewPagerHelper {

    public static void configure(ViewPager2 pager) {
        if (pager == null) {
            return;
        }
        pager.setOffscreenPageLimit(1);
        View child = pager.getChildCount() > 0 ? pager.getChildAt(0) : null;
        if (child instanceof RecyclerView) {
            child.setOverScrollMode(View.OVER_SCROLL_NEVER);
            child.setNestedScrollingEnabled(false);
        }
    }
}
