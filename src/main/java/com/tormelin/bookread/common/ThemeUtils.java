package com.tormelin.bookread.common;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;

import com.tormelin.bookread.BookReadApp;

/**
 * Day and night resources of the reading screen: a resource "name" has its night form named
 * "name_night"; where there is none, the day one serves both.
 */
public class ThemeUtils {
    private static final int DAY_ACCENT = 0xFFE8554D;
    private static final int NIGHT_ACCENT = 0xFF8A3A36;

    private static Context context() {
        return BookReadApp.getContext();
    }

    /** Id of resource name of type ("drawable", "color" ...) for the mode, 0 when missing. */
    public static int getResId(String type, String name, boolean isDay) {
        Context context = context();
        if (context == null) {
            return 0;
        }
        String pkg = context.getPackageName();
        if (!isDay) {
            int night = context.getResources().getIdentifier(name + "_night", type, pkg);
            if (night != 0) {
                return night;
            }
        }
        return context.getResources().getIdentifier(name, type, pkg);
    }

    public static int getResIdOrDefault(String type, String name, int defaultId, boolean isDay) {
        int id = getResId(type, name, isDay);
        return id != 0 ? id : defaultId;
    }

    /** The colour resource name for the mode; black when there is none. */
    public static int getThemeColor(String name, boolean isDay) {
        int id = getResId("color", name, isDay);
        return id == 0 ? 0xFF000000 : ContextCompat.getColor(context(), id);
    }

    /** Tints the bar of seekBar for the mode. */
    public static void applySeekBarTheme(SeekBar seekBar, boolean isDay) {
        if (seekBar == null) {
            return;
        }
        ColorStateList tint = ColorStateList.valueOf(isDay ? DAY_ACCENT : NIGHT_ACCENT);
        seekBar.setProgressTintList(tint);
        seekBar.setThumbTintList(tint);
    }
}
