package com.tormelin.bookread.util;

import com.tormelin.commonlib.utils.DensityUtils;

/**
 * Sizes in dp turned into pixels for the reading screen's views.
 */
public class ScreenUtils {

    public static int dp2px(float dp) {
        return DensityUtils.dp2px(dp);
    }

    /** dp in pixels, rounded to the nearest pixel. */
    public static int dp2pxRound(float dp) {
        return Math.round(DensityUtils.dpToFloat(dp));
    }
}
