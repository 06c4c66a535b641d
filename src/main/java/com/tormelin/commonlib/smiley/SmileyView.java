package com.tormelin.commonlib.smiley;

public class SmileyView extends android.widget.LinearLayout {
    public SmileyView(android.content.Context context) {
        super(context);
    }

    public SmileyView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

}
