/*
 * Static helpers taking a RecyclerView or ViewPager2 for animation, refresh and release; each body
 * is empty, so calls leave the views as they are.
 */
package com.tormelin.common.view;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public class ViewUtils {
    public static void playAnimation(RecyclerView recyclerView) { }
    public static void refreshRecyclerView(RecyclerView recyclerView) { }
    public static void releasePager(ViewPager2 pager) { }
    public static void releaseScroll(RecyclerView recyclerView) { }
}
