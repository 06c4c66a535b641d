/*
 * Converts dp and sp sizes to pixels with the app context's display metrics, and falls back to the
 * system metrics while no context is set. Integer results add 0.5 before the cast, rounding
 * positive values to the nearest pixel. Most methods are aliases that delegate to these few
 * conversions.
 */
package com.tormelin.commonlib.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.tormelin.commonlib.ContextHolder;

/**
 * Converts dp / sp sizes into pixels with the display metrics of the app's resources.
 */
public class DensityUtils {

    private static DisplayMetrics metrics() {
        if (ContextHolder.getContext() != null) {
            return ContextHolder.getContext().getResources().getDisplayMetrics();
        }
        // System metrics need no context, so conversions still work before ContextHolder is set.
        return Resources.getSystem().getDisplayMetrics();
    }

    public static float dpToFloat(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics());
    }

    public static int dpToPx(float dp) {
        // At density 2.75, 10dp gives 27.5, plus 0.5 makes 28.0, hence 28 px.
        return (int) (dpToFloat(dp) + 0.5f);
    }

    public static int dpToPxInt(float dp) {
        return dpToPx(dp);
    }

    public static int dp2px(android.content.Context context, float dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()) + 0.5f);
    }

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    public static int dipToPx(float dp) {
        return dpToPx(dp);
    }

    public static int dp(float dp) {
        return dpToPx(dp);
    }

    public static int sp2px(float sp) {
        // sp also applies the user's font scale: 14sp at density 3 and font scale 1.15 gives 48.3,
        // plus 0.5 makes 48.8, hence 48 px.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics()) + 0.5f);
    }

    public static int spToPx(float sp) {
        return sp2px(sp);
    }

    public static int px2dp(float px) {
        // The inverse of dp, rounded the same way: 84 px at density 3 gives 28.5, hence 28.
        return (int) (px / metrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    /**
     * Shares ClickUtils' per-id timestamps, so a pass here also blocks the same id there.
     */
    public static boolean canClick(int id, long interval) {
        return ClickUtils.canClick(id, interval);
    }

    public static boolean checkClickInterval(int id, long interval) {
        return ClickUtils.canClick(id, interval);
    }
}
