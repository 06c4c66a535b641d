package com.tormelin.common;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

/**
 * Day/night look of a view: at night a dark veil lies over the view, by day none. The mode is an
 * int (1 night, 0 day) or a day-mode flag.
 */
public class NightModeHelper {

    public static final int MODE_DAY = 0;
    public static final int MODE_NIGHT = 1;
    private static final int NIGHT_VEIL = 0x66000000;

    public static void setNightMode(View view, int mode) {
        if (view == null) {
            return;
        }
        view.setForeground(mode == MODE_NIGHT ? new ColorDrawable(NIGHT_VEIL) : null);
    }

    public static void applyNightMode(View view, int mode) {
        setNightMode(view, mode);
    }

    public static void apply(View view, int mode) {
        setNightMode(view, mode);
    }

    /** Applies the look for the day-mode flag (true: day). */
    public static void apply(View view, boolean isDayMode) {
        setNightMode(view, isDayMode ? MODE_DAY : MODE_NIGHT);
    }

    public static void applyMode(View view, boolean isDayMode) {
        apply(view, isDayMode);
    }

    public static boolean isNightMode(View view) {
        return view != null && view.getForeground() instanceof ColorDrawable
                && ((ColorDrawable) view.getForeground()).getColor() == NIGHT_VEIL;
    }
}
