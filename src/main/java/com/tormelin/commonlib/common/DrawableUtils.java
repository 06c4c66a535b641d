/*
 * Every public method forwards its colour, stroke and corner arguments to DrawableUtil.shape or
 * DrawableUtil.gradient and returns what that call returns. Single-radius forms pass the radius
 * with a null radii array, while array forms pass radius 0 with the array, so exactly one of the
 * two carries the corner values. Forms without stroke parameters pass 0 for both stroke colour and
 * stroke width. The centerX/centerY gradient forms are the only ones that change the drawable
 * after it is built. The shape families and the gradient families forward identically, so equal
 * arguments lead to the same call whichever name is used.
 */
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

    /**
     * Passes 0 for stroke colour and width and null radii, so the single radius is the only corner
     * value handed on.
     */
    public static GradientDrawable createRoundDrawable(Context context, int color, float radius) {
        return DrawableUtil.shape(color, 0, 0, radius, null);
    }

    /**
     * Passes radius 0 alongside the array, so the corner values come only from radii.
     */
    public static GradientDrawable createRoundDrawable(Context context, int color, float[] radii) {
        return DrawableUtil.shape(color, 0, 0, 0, radii);
    }

    /**
     * Same as the fill-only form, plus the given stroke colour and width.
     */
    public static GradientDrawable createRoundDrawable(Context context, int color, int strokeColor, int strokeWidth, float radius) {
        return DrawableUtil.shape(color, strokeColor, strokeWidth, radius, null);
    }

    /**
     * Stroke and per-corner radii together, with the single radius passed as 0.
     */
    public static GradientDrawable createRoundDrawable(Context context, int color, int strokeColor, int strokeWidth, float[] radii) {
        return DrawableUtil.shape(color, strokeColor, strokeWidth, 0, radii);
    }

    /**
     * Makes exactly the call that the five-argument createRoundDrawable with a float radius makes.
     */
    public static GradientDrawable createStrokeDrawable(Context context, int color, int strokeColor, int strokeWidth, float radius) {
        return DrawableUtil.shape(color, strokeColor, strokeWidth, radius, null);
    }

    /**
     * Passes 0 for stroke colour and width, the same call as createRoundDrawable(context, color,
     * radius).
     */
    public static GradientDrawable createStrokeRoundDrawable(Context context, int color, float radius) {
        return DrawableUtil.shape(color, 0, 0, radius, null);
    }

    /**
     * Same call as createRoundDrawable(context, color, radii): no stroke, radius 0.
     */
    public static GradientDrawable createStrokeRoundDrawable(Context context, int color, float[] radii) {
        return DrawableUtil.shape(color, 0, 0, 0, radii);
    }

    /**
     * Same call as the matching createRoundDrawable stroke form with a float radius.
     */
    public static GradientDrawable createStrokeRoundDrawable(Context context, int color, int strokeColor, int strokeWidth, float radius) {
        return DrawableUtil.shape(color, strokeColor, strokeWidth, radius, null);
    }

    /**
     * Same call as the matching createRoundDrawable stroke form with radii.
     */
    public static GradientDrawable createStrokeRoundDrawable(Context context, int color, int strokeColor, int strokeWidth, float[] radii) {
        return DrawableUtil.shape(color, strokeColor, strokeWidth, 0, radii);
    }

    /**
     * The four getCornerDrawable forms mirror the four createRoundDrawable forms argument for
     * argument.
     */
    public static GradientDrawable getCornerDrawable(Context context, int color, float radius) {
        return DrawableUtil.shape(color, 0, 0, radius, null);
    }

    public static GradientDrawable getCornerDrawable(Context context, int color, float[] radii) {
        return DrawableUtil.shape(color, 0, 0, 0, radii);
    }

    public static GradientDrawable getCornerDrawable(Context context, int color, int strokeColor, int strokeWidth, float radius) {
        return DrawableUtil.shape(color, strokeColor, strokeWidth, radius, null);
    }

    public static GradientDrawable getCornerDrawable(Context context, int color, int strokeColor, int strokeWidth, float[] radii) {
        return DrawableUtil.shape(color, strokeColor, strokeWidth, 0, radii);
    }

    /**
     * The four getRoundDrawable forms mirror the four createRoundDrawable forms argument for
     * argument.
     */
    public static GradientDrawable getRoundDrawable(Context context, int color, float radius) {
        return DrawableUtil.shape(color, 0, 0, radius, null);
    }

    public static GradientDrawable getRoundDrawable(Context context, int color, float[] radii) {
        return DrawableUtil.shape(color, 0, 0, 0, radii);
    }

    public static GradientDrawable getRoundDrawable(Context context, int color, int strokeColor, int strokeWidth, float radius) {
        return DrawableUtil.shape(color, strokeColor, strokeWidth, radius, null);
    }

    public static GradientDrawable getRoundDrawable(Context context, int color, int strokeColor, int strokeWidth, float[] radii) {
        return DrawableUtil.shape(color, strokeColor, strokeWidth, 0, radii);
    }

    /**
     * Gradient with 0 stroke colour, 0 stroke width, radius 0 and null radii.
     */
    public static GradientDrawable createGradient(Context context, int[] colors, GradientDrawable.Orientation orientation) {
        return DrawableUtil.gradient(colors, orientation, 0, 0, 0, null);
    }

    /**
     * Only the radii array carries corners here; stroke and single radius are passed as 0.
     */
    public static GradientDrawable createGradient(Context context, int[] colors, GradientDrawable.Orientation orientation, float[] radii) {
        return DrawableUtil.gradient(colors, orientation, 0, 0, 0, radii);
    }

    /**
     * Stroke and one corner radius, with null radii.
     */
    public static GradientDrawable createGradient(Context context, int[] colors, GradientDrawable.Orientation orientation, int strokeColor, int strokeWidth, float radius) {
        return DrawableUtil.gradient(colors, orientation, strokeColor, strokeWidth, radius, null);
    }

    public static GradientDrawable createGradient(Context context, int[] colors, GradientDrawable.Orientation orientation, float centerX, float centerY, int strokeColor, int strokeWidth, float radius) {
        GradientDrawable drawable = DrawableUtil.gradient(colors, orientation, strokeColor, strokeWidth, radius, null);
        // Set after gradient() has built the drawable; GradientDrawable reads both values as
        // fractions of its width and height, so 0.5 and 0.5 name the middle of the bounds.
        drawable.setGradientCenter(centerX, centerY);
        return drawable;
    }

    /**
     * The createGradientDrawable forms make the same calls as the createGradient forms with the
     * same parameters.
     */
    public static GradientDrawable createGradientDrawable(Context context, int[] colors, GradientDrawable.Orientation orientation) {
        return DrawableUtil.gradient(colors, orientation, 0, 0, 0, null);
    }

    public static GradientDrawable createGradientDrawable(Context context, int[] colors, GradientDrawable.Orientation orientation, float[] radii) {
        return DrawableUtil.gradient(colors, orientation, 0, 0, 0, radii);
    }

    public static GradientDrawable createGradientDrawable(Context context, int[] colors, GradientDrawable.Orientation orientation, int strokeColor, int strokeWidth, float radius) {
        return DrawableUtil.gradient(colors, orientation, strokeColor, strokeWidth, radius, null);
    }

    public static GradientDrawable createGradientDrawable(Context context, int[] colors, GradientDrawable.Orientation orientation, float centerX, float centerY, int strokeColor, int strokeWidth, float radius) {
        GradientDrawable drawable = DrawableUtil.gradient(colors, orientation, strokeColor, strokeWidth, radius, null);
        // Applied after the build, exactly as in the matching createGradient form.
        drawable.setGradientCenter(centerX, centerY);
        return drawable;
    }

    /**
     * The getGradientDrawable forms make the same calls as the createGradient forms with the same
     * parameters.
     */
    public static GradientDrawable getGradientDrawable(Context context, int[] colors, GradientDrawable.Orientation orientation) {
        return DrawableUtil.gradient(colors, orientation, 0, 0, 0, null);
    }

    public static GradientDrawable getGradientDrawable(Context context, int[] colors, GradientDrawable.Orientation orientation, float[] radii) {
        return DrawableUtil.gradient(colors, orientation, 0, 0, 0, radii);
    }

    public static GradientDrawable getGradientDrawable(Context context, int[] colors, GradientDrawable.Orientation orientation, int strokeColor, int strokeWidth, float radius) {
        return DrawableUtil.gradient(colors, orientation, strokeColor, strokeWidth, radius, null);
    }

    public static GradientDrawable getGradientDrawable(Context context, int[] colors, GradientDrawable.Orientation orientation, float centerX, float centerY, int strokeColor, int strokeWidth, float radius) {
        GradientDrawable drawable = DrawableUtil.gradient(colors, orientation, strokeColor, strokeWidth, radius, null);
        // Applied after the build, exactly as in the matching createGradient form.
        drawable.setGradientCenter(centerX, centerY);
        return drawable;
    }
}
