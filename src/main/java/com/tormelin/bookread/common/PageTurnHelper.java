package com.tormelin.bookread.common;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.tormelin.bookread.setting.ReadSettings;
import com.tormelin.bookread.text.textpanel.LayoutMetrics;

/**
 * Geometry of a reader page: the insets around the text (side margins, room for the top and
 * bottom bars) and the text area they leave on the screen, plus the distance a slide must cover
 * to turn the page.
 */
public class PageTurnHelper {
    /** A slide shorter than this (px) springs back instead of turning the page. */
    public static int slideThreshold = (int) (40 * Resources.getSystem().getDisplayMetrics().density);

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    private static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /** Insets of the text from the page edges. */
    public static Rect getPadding() {
        ReadSettings settings = ReadSettings.getInstance();
        return new Rect(LayoutMetrics.marginLeft, settings.getPaddingTop(), LayoutMetrics.marginRight,
                settings.getPaddingBottom());
    }

    public static Rect getPaddingRect() {
        return getPadding();
    }

    public static Rect getContentPadding() {
        return getPadding();
    }

    public static Rect getContentInsets() {
        return getPadding();
    }

    public static Rect getPageMargins() {
        return getPadding();
    }

    /** The text area on the screen. */
    public static Rect getContentRect() {
        Rect padding = getPadding();
        return new Rect(padding.left, padding.top, getScreenWidth() - padding.right,
                getScreenHeight() - padding.bottom);
    }

    public static Rect getPageRect() {
        return getContentRect();
    }

    /** Page x to canvas x; pages are drawn unshifted. */
    public static int toCanvasX(int x) {
        return x;
    }

    public static int adjustLeft(int left) {
        return Math.max(0, left);
    }

    public static int getLeftOffset(int left) {
        return adjustLeft(left);
    }

    /** Book pushes at a chapter end are shown unless the reader hides page edges. */
    public static boolean shouldHidePush() {
        return !ReadSettings.getInstance().isPageEdgeEnabled();
    }

    /** Marks the text area's edges on a preview page with faint lines. */
    public static void drawPadding(Canvas canvas, int width, int height) {
        Rect padding = getPadding();
        Paint paint = new Paint();
        paint.setColor(ReadSettings.getInstance().getShadowColor());
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(padding.left, padding.top, width - padding.right, height - padding.bottom, paint);
    }
}
