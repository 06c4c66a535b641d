package com.changu.android.compat;

import android.content.Context;

public class DimenCompat {
    public static void dp(Context p0, float p1) { }
}
