package com.tormelin.commonlib.utils;

import android.content.Context;

public class DisplayUtils {
    public static int dp(float p0) { return 0; }
    public static int dpToPx(Context p0, float p1) { return 0; }
    public static void dpToPx(float p0) { }
}
