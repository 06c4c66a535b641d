package com.tormelin.commonlib.common;

public class ColorHelper {
    public static String withAlpha(int p0, float p1) { return null; }
}
