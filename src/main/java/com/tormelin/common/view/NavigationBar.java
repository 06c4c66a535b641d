package com.tormelin.common.view;

public class NavigationBar extends android.widget.FrameLayout {
    public NavigationBar(android.content.Context context) {
        super(context);
    }

    public NavigationBar(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLeftVisible(boolean p0) { }
    public void setRightText(String p0) { }
    public void setTabs(String[] p0) { }
    public void setTitle(String p0) { }
    public static String defaultBackListener;
    public static int defaultIconSize;
    public static boolean useDefaultBack;
}
