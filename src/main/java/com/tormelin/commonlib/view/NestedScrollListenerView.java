package com.tormelin.commonlib.view;

public class NestedScrollListenerView extends androidx.core.widget.NestedScrollView {
    public NestedScrollListenerView(android.content.Context context) {
        super(context);
    }

    public NestedScrollListenerView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

    public static class OnNestedScrollListener {
    }
}
