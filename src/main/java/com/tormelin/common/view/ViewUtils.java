package com.tormelin.common.view;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public class ViewUtils {
    public static void playAnimation(RecyclerView p0) { }
    public static void refreshRecyclerView(RecyclerView p0) { }
    public static void releasePager(ViewPager2 p0) { }
    public static void releaseScroll(RecyclerView p0) { }
}
