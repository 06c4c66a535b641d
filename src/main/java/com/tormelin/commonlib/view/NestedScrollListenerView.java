/*
 * Passes each scroll change to one listener, with only the new vertical offset. Setting a new
 * listener replaces the old one, and null turns reporting off.
 */
package com.tormelin.commonlib.view;

/**
 * A NestedScrollView that tells one listener its vertical scroll offset whenever it scrolls.
 */
public class NestedScrollListenerView extends androidx.core.widget.NestedScrollView {

    private OnNestedScrollListener onScrollListener;

    public NestedScrollListenerView(android.content.Context context) {
        super(context);
    }

    public NestedScrollListenerView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnNestedScrollListener listener) {
        this.onScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The superclass runs first, so the listener sees the view already at the new offset.
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScrollChanged(t);
        }
    }

    public interface OnNestedScrollListener {
        void onScrollChanged(int scrollY);
    }
}
