/*
 * A RecyclerView with only the two standard view constructors; its measuring and scrolling are
 * RecyclerView's own.
 */
package com.tormelin.commonlib.view;

public class ExpandableHeightRecyclerView extends androidx.recyclerview.widget.RecyclerView {
    public ExpandableHeightRecyclerView(android.content.Context context) {
        super(context);
    }

    public ExpandableHeightRecyclerView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

}
