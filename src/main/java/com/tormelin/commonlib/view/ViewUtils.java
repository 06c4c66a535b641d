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

    /**
     * Reports the exposure of the list's rows now on screen, each at the track position kept on
     * it (ExposureTracker.bindPosition); rows without one are skipped.
     */
    public static void reportVisibleItems(androidx.recyclerview.widget.RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            android.view.View child = recyclerView.getChildAt(i);
            Object position = child.getTag(reader.changdu.com.reader.R.id.style_click_track_position);
            if (position instanceof String) {
                com.tormelin.analytics.ExposureTracker.reportExposure(child, (String) position);
            }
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
