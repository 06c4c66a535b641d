package com.tormelin.commonlib.view;

public class ViewUtils {

    /**
     * Rebinds every row of the list (its adapter's data changed in place).
     */
    public static void refreshRecyclerView(androidx.recyclerview.widget.RecyclerView recyclerView) {
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /** Stops a fling or smooth scroll still running in the list. */
    public static void releaseScroll(androidx.recyclerview.widget.RecyclerView recyclerView) {
        if (recyclerView != null) {
            recyclerView.stopScroll();
        }
    }

    /** Stops the scroll still running in the pager (its inner list) and ends a fake drag. */
    public static void releasePager(androidx.viewpager2.widget.ViewPager2 pager) {
        if (pager == null) {
            return;
        }
        if (pager.isFakeDragging()) {
            pager.endFakeDrag();
        }
        if (pager.getChildCount() > 0 && pager.getChildAt(0) instanceof androidx.recyclerview.widget.RecyclerView) {
            ((androidx.recyclerview.widget.RecyclerView) pager.getChildAt(0)).stopScroll();
        }
    }
}
