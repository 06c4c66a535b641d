/*
 * A LinearLayoutManager whose scrolling can be switched off in both directions; while it is off,
 * RecyclerView is told it cannot scroll at all.
 */
package com.tormelin.commonlib.view;

public class ScrollLinearLayoutManager extends androidx.recyclerview.widget.LinearLayoutManager {
    private boolean scrollEnabled = true;

    public ScrollLinearLayoutManager(android.content.Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setScrollEnabled(boolean enabled) {
        scrollEnabled = enabled;
    }

    @Override
    public boolean canScrollVertically() {
        // Still defers to the orientation, so a horizontal list never reports vertical scrolling.
        return scrollEnabled && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return scrollEnabled && super.canScrollHorizontally();
    }

}
