package com.tormelin.bookread.text.textpanel;

/**
 * The size of the reading view that pages are rendered for.
 */
public class TextRenderer {
    private static final TextRenderer INSTANCE = new TextRenderer();

    private int viewWidth;
    private int viewHeight;

    public static TextRenderer getInstance() {
        return INSTANCE;
    }

    public void setViewSize(int width, int height) {
        this.viewWidth = width;
        this.viewHeight = height;
    }

    public int getViewWidth() {
        return viewWidth;
    }

    public int getViewHeight() {
        return viewHeight;
    }
}
