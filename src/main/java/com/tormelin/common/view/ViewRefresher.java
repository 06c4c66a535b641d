/*
 * Static hooks taking a ViewPager2 or RecyclerView; both bodies are empty and leave them
 * unchanged.
 */
package com.tormelin.common.view;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public class ViewRefresher {
    public static void refreshPager(ViewPager2 pager) { }
    public static void refreshRecycler(RecyclerView recyclerView) { }
}
