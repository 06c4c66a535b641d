package com.tormelin.common.view;

public class NavigationBar extends android.widget.FrameLayout {
    public NavigationBar(android.content.Context context) {
        super(context);
    }

    public NavigationBar(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

}
