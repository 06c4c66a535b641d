package com.tormelin.commonlib.view;

public class CustomCountDowView extends android.widget.LinearLayout {
    public CustomCountDowView(android.content.Context context) {
        super(context);
    }

    public CustomCountDowView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

}
