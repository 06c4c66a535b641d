package com.tormelin.commonlib.utils;

public class DimenUtils {
    public static int scaleSize(float p0) { return 0; }
}
