package com.tormelin.commonlib.common;

import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;

/**
 * Backgrounds with a shadow.
 */
public class ShadowUtils {

    /**
     * Gives the view a rounded background of the colours (left to right) and an elevation shadow
     * of shadowColor spread over shadowRadius (an elevation shadow falls below the view, so dx and
     * dy are not applied).
     */
    public static void setGradientShadowBackground(View view, int[] colors, int cornerRadius,
                                                   int shadowColor, int shadowRadius, int dx, int dy) {
        GradientDrawable background = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        background.setCornerRadius(cornerRadius);
        view.setBackground(background);
        view.setElevation(shadowRadius);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            view.setOutlineAmbientShadowColor(shadowColor);
            view.setOutlineSpotShadowColor(shadowColor);
        }
    }
}
