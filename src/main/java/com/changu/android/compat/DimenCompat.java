package com.changu.android.compat;

import android.content.Context;
import android.util.TypedValue;

/**
 * Sizes in dp turned into pixels with a context's display metrics.
 */
public class DimenCompat {
    public static int dp(Context context, float dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()) + 0.5f);
    }
}
