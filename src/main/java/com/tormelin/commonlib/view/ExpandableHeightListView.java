package com.tormelin.commonlib.view;

public class ExpandableHeightListView extends android.widget.ListView {
    public ExpandableHeightListView(android.content.Context context) {
        super(context);
    }

    public ExpandableHeightListView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

    public void setExpanded(boolean p0) { }
    public void setTouchable(boolean p0) { }
}
