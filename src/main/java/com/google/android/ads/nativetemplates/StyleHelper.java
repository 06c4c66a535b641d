/*
 * Builds a left-to-right two-color gradient for call-to-action buttons. Each end color comes from
 * a color resource looked up by name in the app's package, with a fixed color used when that name
 * is absent. The one-argument overload asks for the day color names.
 */
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

class StyleHelper {

    public static GradientDrawable createButtonBg(Context context) {
        return createButtonBg(context, true);
    }

    public static GradientDrawable createButtonBg(Context context, boolean bDayNightMode) {
        final int defColorLeft = Color.parseColor("#FFFF2122");
        final int defColorRight = Color.parseColor("#FFFF2122");

        //获取左侧颜色
        int nIdLeft = context.getResources().getIdentifier(bDayNightMode ? "bg_btn_left" : "bg_btn_left_night", "color", context.getPackageName());
        // getIdentifier returns 0 when no color of that name exists, so the fallback is used; both
        // fallbacks are the same color, so with neither resource present the gradient looks flat.
        int leftColor = nIdLeft > 0 ? context.getResources().getColor(nIdLeft) : defColorLeft;

        //获取右侧颜色
        int nIdRight = context.getResources().getIdentifier(bDayNightMode ? "bg_btn_right" : "bg_btn_right_night", "color", context.getPackageName());
        int rightColor = nIdRight > 0 ? context.getResources().getColor(nIdRight) : defColorRight;

        GradientDrawable gradientDrawable = new GradientDrawable();  // 颜色渐变
        gradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        gradientDrawable.setGradientCenter(0.5f,0.5f);
        gradientDrawable.setColors(new int[]{leftColor, rightColor});
        return gradientDrawable;
    }
}
