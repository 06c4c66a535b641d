package com.tormelin.commonlib.common;

/**
 * Colour arithmetic.
 */
public class ColorHelper {
    /** The colour with its alpha set to the given fraction (0 to 1) of full opacity. */
    public static int withAlpha(int color, float alpha) {
        int a = Math.round(Math.max(0f, Math.min(1f, alpha)) * 255);
        return (color & 0x00ffffff) | (a << 24);
    }
}
