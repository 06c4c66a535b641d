package com.tormelin.commonlib.common;

import android.content.res.ColorStateList;
import android.graphics.Color;

/**
 * Colour helpers: alpha applied to a colour, and selected/normal colour lists.
 */
public class ColorUtil {

    /** The colour with its alpha set to the given fraction (0..1) of full opacity. */
    public static int withAlpha(int color, float alpha) {
        int a = Math.round(Math.max(0f, Math.min(1f, alpha)) * 255);
        return Color.argb(a, Color.red(color), Color.green(color), Color.blue(color));
    }

    public static int adjustAlpha(int color, float alpha) {
        return withAlpha(color, alpha);
    }

    public static int applyAlpha(int color, float alpha) {
        return withAlpha(color, alpha);
    }

    public static int getAlphaColor(int color, float alpha) {
        return withAlpha(color, alpha);
    }

    /** Normal colour, and the second one while selected. */
    public static ColorStateList createColorStateList(int normal, int selected) {
        return new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}}, new int[]{selected, normal});
    }

    /** The first colour while disabled, the second one while enabled. */
    public static ColorStateList getColorStateList(int disabled, int enabled) {
        return new ColorStateList(new int[][]{{android.R.attr.state_enabled}, {}}, new int[]{enabled, disabled});
    }

    public static ColorStateList createSelectorColor(int normal, int selected) {
        return createColorStateList(normal, selected);
    }

    public static ColorStateList pickColor(int normal, int selected) {
        return createColorStateList(normal, selected);
    }

    /** The two colours mixed half and half. */
    public static int blendHalf(int first, int second) {
        return androidx.core.graphics.ColorUtils.blendARGB(first, second, 0.5f);
    }
}
