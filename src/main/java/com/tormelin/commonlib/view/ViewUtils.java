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
}
