package com.tormelin.commonlib.utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * dp to px with the display density of the app (or of the given context).
 */
public class DisplayUtils {
    public static int dp(float dp) {
        return DensityUtils.dpToPx(dp);
    }

    public static int dpToPx(float dp) {
        return DensityUtils.dpToPx(dp);
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()) + 0.5f);
    }
}
