/*
 * Caps the height by swapping the parent's height spec for an AT_MOST spec of maxHeight. Blocks
 * touches by intercepting every event and then refusing it while canTouch is false.
 */
package com.tormelin.commonlib.view;

import android.view.MotionEvent;

/**
 * A RecyclerView that can be capped in height and can ignore touches (so it neither scrolls nor
 * takes clicks) while setCanTouch(false).
 */
public class MaxHeightRecyclerView extends androidx.recyclerview.widget.RecyclerView {
    private int maxHeight;
    private boolean canTouch = true;

    public MaxHeightRecyclerView(android.content.Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        requestLayout();
    }

    public void setCanTouch(boolean canTouch) {
        this.canTouch = canTouch;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // A value of 0 or less means no cap; a cap also overrides an exact height given by the
        // parent.
        if (maxHeight > 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Intercepting keeps child rows from receiving the touch while touches are disabled.
        return !canTouch || super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Returning false reports the event as unhandled, so it goes back to the parent.
        return canTouch && super.onTouchEvent(e);
    }
}
