package com.tormelin.commonlib.view;

public class MaxHeightRecyclerView extends androidx.recyclerview.widget.RecyclerView {
    public MaxHeightRecyclerView(android.content.Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

}
