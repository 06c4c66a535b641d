package com.tormelin.commonlib.view;

public class CountdownView extends android.widget.LinearLayout {
    public CountdownView(android.content.Context context) {
        super(context);
    }

    public CountdownView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

}
