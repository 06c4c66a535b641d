package com.tormelin.bookread.text.textpanel;

import android.content.res.Resources;

/**
 * Sizes of the reading page's status line (chapter name, page number, time, battery) at its
 * bottom.
 */
public class TextPanelLayout2 {

    /** Height kept free at the page's bottom for the status line. */
    public static int getBottomHeight() {
        return LayoutMetrics.paddingBottom;
    }

    /** Text size of the status line in pixels (12sp). */
    public static int getStatusTextSize() {
        return (int) (12 * Resources.getSystem().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
