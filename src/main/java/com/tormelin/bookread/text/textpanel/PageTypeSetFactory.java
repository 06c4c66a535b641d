package com.tormelin.bookread.text.textpanel;

import android.graphics.Paint;

/**
 * Makes the typesetter for a typeset style: style 1 lays text out in lines and runs with
 * ellipsis support, any other style gives one x per character with squeezed punctuation.
 */
public class PageTypeSetFactory {
    public static final int STYLE_ELLIPSIS = 1;

    public static BaseTypesetter create(Paint paint, int width, int style) {
        if (style == STYLE_ELLIPSIS) {
            return new EllipsisTypesetter(paint, width, 0);
        }
        return new SqueezeTypesetter(paint, width, 0);
    }
}
