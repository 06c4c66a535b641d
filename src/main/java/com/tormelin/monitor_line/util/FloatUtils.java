package com.tormelin.monitor_line.util;

/**
 * Rounding of measured values to two decimals.
 */
public final class FloatUtils {
    private FloatUtils() {
    }

    public static float round(float value) {
        return Math.round(value * 100f) / 100f;
    }

    public static float format(float value) {
        return round(value);
    }
}
