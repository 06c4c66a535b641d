package com.tormelin.bookread.text.textpanel;

import android.content.res.Resources;

/**
 * Page geometry of the reader in pixels: the margins that text is typeset inside, the paddings of
 * the page and the height of the top bar. All values derive from the screen density.
 */
public class LayoutMetrics {
    private static final float DENSITY = Resources.getSystem().getDisplayMetrics().density;

    private static int dp(float v) {
        return (int) (v * DENSITY + 0.5f);
    }

    /** Left and right margin of the typeset text inside the typeset width. */
    public static int leftMargin = 0;
    public static int rightMargin = 0;

    /** Horizontal margin of the page body (text starts at this x). */
    public static int MARGIN = dp(20);
    public static int ORIGIN_X = MARGIN;
    public static int horizontalMargin = MARGIN;
    public static int marginLeft = MARGIN;
    public static int marginRight = MARGIN;
    public static int marginTop = dp(16);
    public static int marginBottom = dp(16);

    public static int paddingLeft = MARGIN;
    public static int paddingRight = MARGIN;
    public static int paddingTop = dp(40);
    public static int paddingBottom = dp(30);
    public static int topPadding = paddingTop;

    public static int topBarHeight = dp(40);

    /** Space between the status line at the bottom and the battery bar. */
    public static int bottomMargin = dp(12);

    /** Space kept between the text and the status line below it. */
    public static int extraHeight = dp(8);
}
