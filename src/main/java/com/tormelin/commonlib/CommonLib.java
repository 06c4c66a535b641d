package com.tormelin.commonlib;

import android.content.Context;

public class CommonLib {
    public static void init(Context p0) { }
    public static void initNonGoogle() { }
}
