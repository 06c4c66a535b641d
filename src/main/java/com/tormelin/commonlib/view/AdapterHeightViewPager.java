/*
 * A ViewPager that adds only the two standard view constructors, so it measures and pages as a
 * plain ViewPager.
 */
package com.tormelin.commonlib.view;

public class AdapterHeightViewPager extends androidx.viewpager.widget.ViewPager {
    public AdapterHeightViewPager(android.content.Context context) {
        super(context);
    }

    public AdapterHeightViewPager(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

}
