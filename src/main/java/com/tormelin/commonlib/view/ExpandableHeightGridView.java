package com.tormelin.commonlib.view;

public class ExpandableHeightGridView extends android.widget.GridView {
    public ExpandableHeightGridView(android.content.Context context) {
        super(context);
    }

    public ExpandableHeightGridView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

    public void setExpanded(boolean p0) { }
    public void setTouchable(boolean p0) { }
}
