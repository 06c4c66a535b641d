package com.tormelin.commonlib.view;

import android.view.MotionEvent;

/**
 * A GridView that, while expanded, takes the height of all its rows (for use inside a scrolling
 * parent), and that can ignore touches.
 */
public class ExpandableHeightGridView extends android.widget.GridView {
    private boolean expanded;
    private boolean touchable = true;

    public ExpandableHeightGridView(android.content.Context context) {
        super(context);
    }

    public ExpandableHeightGridView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        requestLayout();
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (expanded) {
            // the largest AT_MOST size lets every row be measured
            int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);
            if (getLayoutParams() != null) {
                getLayoutParams().height = getMeasuredHeight();
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return touchable && super.dispatchTouchEvent(ev);
    }
}
