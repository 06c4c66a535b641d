/*
 * A ViewPager with the standard constructors. setScrollInterval and setScrollVelocity take values
 * but change nothing, so paging follows only the user's swipes.
 */
package com.tormelin.commonlib.view;

public class AutoScrollViewPager extends androidx.viewpager.widget.ViewPager {
    public AutoScrollViewPager(android.content.Context context) {
        super(context);
    }

    public AutoScrollViewPager(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollInterval(int interval) { }
    public void setScrollVelocity(int velocity) { }
}
