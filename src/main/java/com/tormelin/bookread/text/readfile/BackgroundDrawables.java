/*
 * Factory methods for rounded background drawables whose fill depends on ReadSettings day mode.
 * The mode is read when each method is called, so a drawable keeps the colour of the mode at its
 * creation. Three of them share the 4% black day fill and the 10% white night fill.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.tormelin.bookread.setting.ReadSettings;
import com.tormelin.commonlib.common.ColorUtil;
import com.tormelin.commonlib.common.DrawableUtil;

/**
 * 背景
 */
public class BackgroundDrawables {

    /**
     * Uses the strongest day fill here, 6% black. Night mode uses a fixed parsed colour instead of
     * an alpha-applied one.
     */
    public static Drawable createNightBackground(Context context, int radius){
        return DrawableUtil.createRoundDrawable(context,
                ReadSettings.getInstance().isDayMode() ? ColorUtil.applyAlpha(Color.BLACK,0.06f) : Color.parseColor("#cc5c5c5c")
                ,0,0,radius);
    }

    public static Drawable createBorderBackground(Context context, int radius){
        return DrawableUtil.createRoundDrawable(context,
                ReadSettings.getInstance().isDayMode() ? ColorUtil.applyAlpha(Color.BLACK,0.04f) : ColorUtil.applyAlpha(Color.WHITE,0.1f)
                ,0,0,radius);
    }

    /**
     * Every corner's radii come from the caller's array, passed straight to createCornerDrawable.
     */
    public static Drawable createRoundedBorderBackground(Context context, float[] radii){
        return DrawableUtil.createCornerDrawable(context,
                ReadSettings.getInstance().isDayMode() ? ColorUtil.applyAlpha(Color.BLACK,0.04f) : ColorUtil.applyAlpha(Color.WHITE,0.1f)
                ,0,0,radii);
    }

    /** The light day/night fill with the given corner radii (x/y pairs per corner). */
    public static Drawable createRoundedBackground(Context context, float[] radii){
        return DrawableUtil.createCornerDrawable(context,
                ReadSettings.getInstance().isDayMode() ? ColorUtil.applyAlpha(Color.BLACK,0.04f) : ColorUtil.applyAlpha(Color.WHITE,0.1f)
                ,0,0,radii);
    }

    /**
     * 左上、右下圆角背景
     */
    public static Drawable createTopRoundedBackground(Context context, int radius){
        // The only factory with a solid fixed colour for each mode. The radii array sets the first
        // and third corner pairs to radius and zeroes the other two.
        int color = Color.parseColor(ReadSettings.getInstance().isDayMode() ? "#ff2e43" : "#621017");
        return DrawableUtil.createCornerDrawable(context, color, 0, 0,
                new float[] {radius, radius, 0, 0, radius, radius, 0, 0});
    }

}
