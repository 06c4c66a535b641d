/*
 * Decides whether a view counts as exposed: it must be VISIBLE, part of it must be visible, and
 * the visible part must cover more than 66 percent of its area.
 */
package com.tormelin.analytics;

import android.graphics.Rect;
import android.view.View;

public class ViewVisibility {
    public static final int VISIBLE_PERCENT_THRESHOLD = 66;

    static Rect visibleRect = new Rect();

    public static boolean isViewExposed(View view) {
        if (view == null) {
            return false;
        }

        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }

        if (!view.getLocalVisibleRect(visibleRect)) {
            return false;
        }

        // The check cross-multiplies instead of dividing: a 100x100 view with 100x67 visible gives
        // 670000 > 660000, so true, while 100x66 gives exactly 660000, so false.
        if (visibleRect.width() * visibleRect.height() * 100  > view.getWidth() * view.getHeight() * VISIBLE_PERCENT_THRESHOLD) {
            return true;
        }

        return false;
    }
}
