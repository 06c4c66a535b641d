package com.tormelin.bookread.text.readfile;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A paragraph that lays itself out from a given offset and draws its own graphics. layout returns
 * the bottom edge.
 */
public interface ParagraphDecoration {
    /**
     * Called to layout current paragraph.
     *
     * @param lastDx  x offset to layout current paragraph.
     * @param lastDy  y offset to layout current paragraph.
     * @param maxSize available draw size.
     * @return bottom of this paragraph after layout
     */
    float layout(float lastDx, float lastDy, int maxSize);

    /**
     * Called to draw graphics on bounds.
     *
     * @param canvas - bounds for current paragraph to draw graphics.
     * @param paint  - paint for bounds.
     */
    void draw(Canvas canvas, Paint paint);

    /**
     * Called to clear paragraph cache graphics.
     */
    void clearCache();
}
