package com.tormelin.common;

import android.content.Context;

public class UrlSign {
    public static String sign(String p0, Context p1) { return null; }
}
