package com.tormelin.commonlib.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;


/**
 * Builds the plain shape, gradient and state drawables the screens use as backgrounds. Shapes take
 * (fill colour[, stroke colour, stroke width], corner radius or radii); gradients take
 * (colours, orientation[, stroke colour, stroke width, corner radius] or [radii]).
 */
public class DrawableUtils {

    private static GradientDrawable shape(int color, int strokeColor, int strokeWidth, float radius, float[] radii) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        if (radii != null) {
            drawable.setCornerRadii(radii);
        } else {
            drawable.setCornerRadius(radius);
        }
        return drawable;
    }

    private static GradientDrawable gradient(int[] colors, GradientDrawable.Orientation orientation, int strokeColor, int strokeWidth, float radius, float[] radii) {
        GradientDrawable drawable = new GradientDrawable(orientation, colors);
        drawable.setShape(GradientDrawable.RECTANGLE);
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        if (radii != null) {
            drawable.setCornerRadii(radii);
        } else {
            drawable.setCornerRadius(radius);
        }
        return drawable;
    }


    public static GradientDrawable createRoundDrawable(Context context, int color, float radius) {
        return shape(color, 0, 0, radius, null);
    }

    public static GradientDrawable createRoundDrawable(Context context, int color, float[] radii) {
        return shape(color, 0, 0, 0, radii);
    }

    public static GradientDrawable createRoundDrawable(Context context, int color, int strokeColor, int strokeWidth, float radius) {
        return shape(color, strokeColor, strokeWidth, radius, null);
    }

    public static GradientDrawable createRoundDrawable(Context context, int color, int strokeColor, int strokeWidth, float[] radii) {
        return shape(color, strokeColor, strokeWidth, 0, radii);
    }

    public static GradientDrawable createStrokeRoundDrawable(Context context, int color, float radius) {
        return shape(color, 0, 0, radius, null);
    }

    public static GradientDrawable createStrokeRoundDrawable(Context context, int color, float[] radii) {
        return shape(color, 0, 0, 0, radii);
    }

    public static GradientDrawable createStrokeRoundDrawable(Context context, int color, int strokeColor, int strokeWidth, float radius) {
        return shape(color, strokeColor, strokeWidth, radius, null);
    }

    public static GradientDrawable createStrokeRoundDrawable(Context context, int color, int strokeColor, int strokeWidth, float[] radii) {
        return shape(color, strokeColor, strokeWidth, 0, radii);
    }

    public static GradientDrawable getCornerDrawable(Context context, int color, float radius) {
        return shape(color, 0, 0, radius, null);
    }

    public static GradientDrawable getCornerDrawable(Context context, int color, float[] radii) {
        return shape(color, 0, 0, 0, radii);
    }

    public static GradientDrawable getCornerDrawable(Context context, int color, int strokeColor, int strokeWidth, float radius) {
        return shape(color, strokeColor, strokeWidth, radius, null);
    }

    public static GradientDrawable getCornerDrawable(Context context, int color, int strokeColor, int strokeWidth, float[] radii) {
        return shape(color, strokeColor, strokeWidth, 0, radii);
    }

    public static GradientDrawable getRoundDrawable(Context context, int color, float radius) {
        return shape(color, 0, 0, radius, null);
    }

    public static GradientDrawable getRoundDrawable(Context context, int color, float[] radii) {
        return shape(color, 0, 0, 0, radii);
    }

    public static GradientDrawable getRoundDrawable(Context context, int color, int strokeColor, int strokeWidth, float radius) {
        return shape(color, strokeColor, strokeWidth, radius, null);
    }

    public static GradientDrawable getRoundDrawable(Context context, int color, int strokeColor, int strokeWidth, float[] radii) {
        return shape(color, strokeColor, strokeWidth, 0, radii);
    }

    public static GradientDrawable createGradient(Context context, int[] colors, GradientDrawable.Orientation orientation) {
        return gradient(colors, orientation, 0, 0, 0, null);
    }

    public static GradientDrawable createGradient(Context context, int[] colors, GradientDrawable.Orientation orientation, float[] radii) {
        return gradient(colors, orientation, 0, 0, 0, radii);
    }

    public static GradientDrawable createGradient(Context context, int[] colors, GradientDrawable.Orientation orientation, int strokeColor, int strokeWidth, float radius) {
        return gradient(colors, orientation, strokeColor, strokeWidth, radius, null);
    }

    public static GradientDrawable createGradient(Context context, int[] colors, GradientDrawable.Orientation orientation, float centerX, float centerY, int strokeColor, int strokeWidth, float radius) {
        GradientDrawable drawable = gradient(colors, orientation, strokeColor, strokeWidth, radius, null);
        drawable.setGradientCenter(centerX, centerY);
        return drawable;
    }

    public static GradientDrawable createGradientDrawable(Context context, int[] colors, GradientDrawable.Orientation orientation) {
        return gradient(colors, orientation, 0, 0, 0, null);
    }

    public static GradientDrawable createGradientDrawable(Context context, int[] colors, GradientDrawable.Orientation orientation, float[] radii) {
        return gradient(colors, orientation, 0, 0, 0, radii);
    }

    public static GradientDrawable createGradientDrawable(Context context, int[] colors, GradientDrawable.Orientation orientation, int strokeColor, int strokeWidth, float radius) {
        return gradient(colors, orientation, strokeColor, strokeWidth, radius, null);
    }

    public static GradientDrawable createGradientDrawable(Context context, int[] colors, GradientDrawable.Orientation orientation, float centerX, float centerY, int strokeColor, int strokeWidth, float radius) {
        GradientDrawable drawable = gradient(colors, orientation, strokeColor, strokeWidth, radius, null);
        drawable.setGradientCenter(centerX, centerY);
        return drawable;
    }

    public static GradientDrawable getGradientDrawable(Context context, int[] colors, GradientDrawable.Orientation orientation) {
        return gradient(colors, orientation, 0, 0, 0, null);
    }

    public static GradientDrawable getGradientDrawable(Context context, int[] colors, GradientDrawable.Orientation orientation, float[] radii) {
        return gradient(colors, orientation, 0, 0, 0, radii);
    }

    public static GradientDrawable getGradientDrawable(Context context, int[] colors, GradientDrawable.Orientation orientation, int strokeColor, int strokeWidth, float radius) {
        return gradient(colors, orientation, strokeColor, strokeWidth, radius, null);
    }

    public static GradientDrawable getGradientDrawable(Context context, int[] colors, GradientDrawable.Orientation orientation, float centerX, float centerY, int strokeColor, int strokeWidth, float radius) {
        GradientDrawable drawable = gradient(colors, orientation, strokeColor, strokeWidth, radius, null);
        drawable.setGradientCenter(centerX, centerY);
        return drawable;
    }
}
