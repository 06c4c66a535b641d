package com.tormelin.commonlib.common;

/**
 * Colour helper kept for the callers that import it under this name; see {@link ColorUtil}.
 */
public class ColorUtils {

    public static int applyAlpha(int color, float alpha) {
        return ColorUtil.withAlpha(color, alpha);
    }
}
