/*
 * scaleSize ignores its argument and returns 0 for every size.
 */
package com.tormelin.commonlib.utils;

public class DimenUtils {
    public static int scaleSize(float size) { return 0; }
}
