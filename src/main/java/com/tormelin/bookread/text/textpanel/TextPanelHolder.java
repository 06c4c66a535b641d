package com.tormelin.bookread.text.textpanel;

/**
 * What the pages need to know of the reading view that shows them: its height, whether it is
 * landscape, and where the text area starts below the top bar.
 */
public class TextPanelHolder {
    private static final TextPanelHolder INSTANCE = new TextPanelHolder();

    private int viewHeight;
    private boolean landscape;

    public static TextPanelHolder getInstance() {
        return INSTANCE;
    }

    public int getViewHeight() {
        return viewHeight;
    }

    public void setViewHeight(int viewHeight) {
        this.viewHeight = viewHeight;
    }

    public boolean isLandscape() {
        return landscape;
    }

    public void setLandscape(boolean landscape) {
        this.landscape = landscape;
    }

    /** Space above the text area (the top bar area); none in landscape. */
    public float getTopInset() {
        return landscape ? 0 : LayoutMetrics.topBarHeight;
    }

    /** Offset of the page's content from the view's top. */
    public float getContentOffsetY() {
        return 0;
    }
}
