/*
 * Builds a left-to-right gradient drawable for a call-to-action button, taking the day or night
 * end colors from the app's color resources, which are looked up by name.
 */
package com.tormelin.advertise.toponadvertise.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

public class CallActionBackgrounds {
    /**
     * The default background uses the day palette.
     */
    public static GradientDrawable createDefaultBackground(Context context) {
        return createBackground(context, true);
    }

    public static GradientDrawable createBackground(Context context, boolean isDay) {
        int defautColor = Color.parseColor("#FFFF2122");

        // getIdentifier returns 0 when the named color is not in the package, so each end falls
        // back to the fixed default color on its own; if neither color exists, the gradient is a
        // single flat color.
        int startColorId = isDay ? context.getResources()
                .getIdentifier("bg_btn_left", "color", context.getPackageName()) : context.getResources()
                .getIdentifier("bg_btn_left_night", "color", context.getPackageName());
        int startColor = startColorId > 0 ? context.getResources().getColor(startColorId) : defautColor;

        int endColorId = isDay ? context.getResources()
                .getIdentifier("bg_btn_right", "color", context.getPackageName()) : context.getResources()
                .getIdentifier("bg_btn_right_night", "color", context.getPackageName());
        int endColor = endColorId > 0 ? context.getResources().getColor(endColorId) : defautColor;

        GradientDrawable gb = new GradientDrawable();
        // The start color sits on the left and the end color on the right.
        gb.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        gb.setGradientCenter(0.5f, 0.5f);
        gb.setColors(new int[]{startColor, endColor});
        return gb;
    }
}
