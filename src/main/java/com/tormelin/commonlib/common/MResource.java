package com.tormelin.commonlib.common;

import android.content.Context;

public class MResource {
    public static String getString(Context p0, String p1) { return null; }
}
