package com.tormelin.bookread.text.textpanel;

import android.graphics.Canvas;

/**
 * Drawn over the reading page (a watermark): it learns the view's size and draws itself last.
 */
public interface PageOverlay {
    void setSize(int width, int height);

    void draw(Canvas canvas);
}
