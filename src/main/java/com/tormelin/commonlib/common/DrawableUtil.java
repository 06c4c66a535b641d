/*
 * Builds new rectangle GradientDrawables and StateListDrawables for view backgrounds. Nearly every
 * public method forwards to one of three helpers: shape() for a solid fill, gradient() for a
 * colour run, and stateList() for a two-state pair. The public methods differ only in which
 * arguments they set to zero or null. In shape() and gradient() a stroke appears only for a
 * positive width, and a non-null radii array overrides the single radius. tintDrawable and
 * setCornerRadii are the only methods that change a drawable passed in; all others build a fresh
 * one.
 */
package com.tormelin.commonlib.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.StateSet;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Builds the plain shape, gradient and state drawables the screens use as backgrounds. Shapes take
 * (fill colour[, stroke colour, stroke width], corner radius or radii); gradients take
 * (colours, orientation[, stroke colour, stroke width, corner radius] or [radii]).
 */
public class DrawableUtil {

    /**
     * Sets the fill first, then the stroke, then the corners. A width of 0 or below skips the
     * stroke, so strokeColor only matters for a positive width: shape(red, blue, 0, 8f, null) has
     * no border, while width 2 draws a 2-pixel blue edge. GradientDrawable expects radii to hold
     * eight values, an x/y pair per corner.
     */
    static GradientDrawable shape(int color, int strokeColor, int strokeWidth, float radius, float[] radii) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        // When a radii overload is handed a null array, it falls to this branch with the radius 0
        // it passed, so createBackground(ctx, c, (float[]) null) gives square corners.
        if (radii != null) {
            drawable.setCornerRadii(radii);
        } else {
            drawable.setCornerRadius(radius);
        }
        return drawable;
    }

    /**
     * Colours and orientation go straight to the GradientDrawable constructor, so TOP_BOTTOM puts
     * colors[0] at the top and the last colour at the bottom. No solid fill is set. Stroke and
     * corners follow the same rules as shape().
     */
    static GradientDrawable gradient(int[] colors, GradientDrawable.Orientation orientation, int strokeColor, int strokeWidth, float radius, float[] radii) {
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

    /**
     * StateListDrawable shows the first entry whose state set matches, and WILD_CARD matches every
     * state, so the specific state must be added first; in the reverse order stateDrawable would
     * never show. A negative state id, as the enabled helpers pass, matches when that state is
     * absent.
     */
    private static Drawable stateList(int state, Drawable stateDrawable, Drawable normal) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{state}, stateDrawable);
        drawable.addState(StateSet.WILD_CARD, normal);
        return drawable;
    }


    /**
     * Pairs states[i] with drawables[i] up to the shorter array's length, so extra entries in
     * either array are dropped: 3 states and 2 drawables add 2 entries. The first match wins, so
     * put broad sets, such as an empty int[] that matches any state, last.
     */
    public static Drawable createStateListDrawable(int[][] states, Drawable[] drawables) {
        StateListDrawable drawable = new StateListDrawable();
        for (int i = 0; i < states.length && i < drawables.length; i++) {
            drawable.addState(states[i], drawables[i]);
        }
        return drawable;
    }

    /**
     * Null is ignored. Changes the given instance in place, so every view drawing that same
     * instance sees the new corners.
     */
    public static void setCornerRadii(GradientDrawable drawable, float[] radii) {
        if (drawable != null) {
            drawable.setCornerRadii(radii);
        }
    }

    /**
     * mutate() comes first so the tint does not spread to other drawables loaded from the same
     * resource, which share state until mutated. wrap() lets DrawableCompat apply the tint on
     * older API levels. Callers must use the returned drawable, which may be a wrapper rather than
     * the one passed in. A null drawable gives null.
     */
    public static Drawable tintDrawable(Context context, int color, Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }

    /**
     * A resource that resolves to no drawable reaches the null check above and returns null.
     */
    public static Drawable tintDrawable(Context context, int color, int resId) {
        return tintDrawable(context, color, ContextCompat.getDrawable(context, resId));
    }

    /**
     * Each call loads and mutates a separate drawable, so tinting one icon red and another blue
     * from the same resource id keeps the two apart.
     */
    public static Drawable getTintDrawable(Context context, int color, int resId) {
        return tintDrawable(context, color, resId);
    }

    public static Drawable getTintedDrawable(Context context, int color, int resId) {
        return tintDrawable(context, color, resId);
    }

    /**
     * Solid fill, no stroke (width 0), and one radius on all four corners: createBackground(ctx,
     * 0xFF2196F3, 16f) gives a blue rectangle with 16-pixel corners. An int radius such as 16
     * widens to float and picks this overload, not the float[] one.
     */
    public static GradientDrawable createBackground(Context context, int color, float radius) {
        return shape(color, 0, 0, radius, null);
    }

    /**
     * Per-corner radii in the order top-left, top-right, bottom-right, bottom-left, as x/y pairs:
     * {12,12,12,12,0,0,0,0} rounds only the top two corners.
     */
    public static GradientDrawable createBackground(Context context, int color, float[] radii) {
        return shape(color, 0, 0, 0, radii);
    }

    /**
     * createBackground(ctx, white, gray, 2, 8f) reaches shape() with width 2, so setStroke(2,
     * gray) runs before the 8-pixel corners are set. A width of 0 here gives the same drawable as
     * the three-argument form.
     */
    public static GradientDrawable createBackground(Context context, int color, int strokeColor, int strokeWidth, float radius) {
        return shape(color, strokeColor, strokeWidth, radius, null);
    }

    /**
     * Radii {0,0,0,0,20,20,20,20} with width 1 gives a 1-pixel border around a shape rounded only
     * at the bottom.
     */
    public static GradientDrawable createBackground(Context context, int color, int strokeColor, int strokeWidth, float[] radii) {
        return shape(color, strokeColor, strokeWidth, 0, radii);
    }

    /**
     * Same argument mapping as createBackground. createColorDrawable(ctx, 0x80000000, 0f) gives a
     * half-transparent black rectangle with square corners, since a radius of 0 rounds nothing.
     */
    public static GradientDrawable createColorDrawable(Context context, int color, float radius) {
        return shape(color, 0, 0, radius, null);
    }

    public static GradientDrawable createColorDrawable(Context context, int color, float[] radii) {
        return shape(color, 0, 0, 0, radii);
    }

    public static GradientDrawable createColorDrawable(Context context, int color, int strokeColor, int strokeWidth, float radius) {
        return shape(color, strokeColor, strokeWidth, radius, null);
    }

    public static GradientDrawable createColorDrawable(Context context, int color, int strokeColor, int strokeWidth, float[] radii) {
        return shape(color, strokeColor, strokeWidth, 0, radii);
    }

    public static GradientDrawable createCornerDrawable(Context context, int color, float radius) {
        return shape(color, 0, 0, radius, null);
    }

    public static GradientDrawable createCornerDrawable(Context context, int color, float[] radii) {
        return shape(color, 0, 0, 0, radii);
    }

    public static GradientDrawable createCornerDrawable(Context context, int color, int strokeColor, int strokeWidth, float radius) {
        return shape(color, strokeColor, strokeWidth, radius, null);
    }

    public static GradientDrawable createCornerDrawable(Context context, int color, int strokeColor, int strokeWidth, float[] radii) {
        return shape(color, strokeColor, strokeWidth, 0, radii);
    }

    /**
     * Colours are full ARGB ints. Pass a resolved colour from ContextCompat.getColor(ctx, id), not
     * an R.color id, and include the alpha byte: 0x2196F3 without it is fully transparent.
     */
    public static GradientDrawable createCornerRect(Context context, int color, float radius) {
        return shape(color, 0, 0, radius, null);
    }

    public static GradientDrawable createCornerRect(Context context, int color, float[] radii) {
        return shape(color, 0, 0, 0, radii);
    }

    public static GradientDrawable createCornerRect(Context context, int color, int strokeColor, int strokeWidth, float radius) {
        return shape(color, strokeColor, strokeWidth, radius, null);
    }

    public static GradientDrawable createCornerRect(Context context, int color, int strokeColor, int strokeWidth, float[] radii) {
        return shape(color, strokeColor, strokeWidth, 0, radii);
    }

    /**
     * Stroke width and radii are pixels, not dp. For a 1dp border and 6dp corners at density 2,
     * pass width 2 and radius 12f.
     */
    public static GradientDrawable createDrawable(Context context, int color, float radius) {
        return shape(color, 0, 0, radius, null);
    }

    public static GradientDrawable createDrawable(Context context, int color, float[] radii) {
        return shape(color, 0, 0, 0, radii);
    }

    public static GradientDrawable createDrawable(Context context, int color, int strokeColor, int strokeWidth, float radius) {
        return shape(color, strokeColor, strokeWidth, radius, null);
    }

    public static GradientDrawable createDrawable(Context context, int color, int strokeColor, int strokeWidth, float[] radii) {
        return shape(color, strokeColor, strokeWidth, 0, radii);
    }

    /**
     * The result is still a rectangle, because shape() always sets RECTANGLE. A pill look comes
     * only from a radius of half the view's height, for example 24f on a 48-pixel-tall button.
     */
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

    /**
     * createRoundRect(ctx, 0xFFFFFFFF, 0xFFDDDDDD, 1, 10f) gives a white fill, a 1-pixel light
     * grey border and 10-pixel corners.
     */
    public static GradientDrawable createRoundRect(Context context, int color, float radius) {
        return shape(color, 0, 0, radius, null);
    }

    public static GradientDrawable createRoundRect(Context context, int color, float[] radii) {
        return shape(color, 0, 0, 0, radii);
    }

    public static GradientDrawable createRoundRect(Context context, int color, int strokeColor, int strokeWidth, float radius) {
        return shape(color, strokeColor, strokeWidth, radius, null);
    }

    public static GradientDrawable createRoundRect(Context context, int color, int strokeColor, int strokeWidth, float[] radii) {
        return shape(color, strokeColor, strokeWidth, 0, radii);
    }

    /**
     * Overloads are chosen by argument types. With three arguments, a float or int radius lands
     * here and a float[] on the next overload; the five-argument pair splits the same way.
     */
    public static GradientDrawable createRoundRectDrawable(Context context, int color, float radius) {
        return shape(color, 0, 0, radius, null);
    }

    public static GradientDrawable createRoundRectDrawable(Context context, int color, float[] radii) {
        return shape(color, 0, 0, 0, radii);
    }

    public static GradientDrawable createRoundRectDrawable(Context context, int color, int strokeColor, int strokeWidth, float radius) {
        return shape(color, strokeColor, strokeWidth, radius, null);
    }

    public static GradientDrawable createRoundRectDrawable(Context context, int color, int strokeColor, int strokeWidth, float[] radii) {
        return shape(color, strokeColor, strokeWidth, 0, radii);
    }

    /**
     * A negative stroke width acts like 0, because shape() only strokes when width > 0:
     * createRoundedDrawable(ctx, c, red, -1, 8f) has no border.
     */
    public static GradientDrawable createRoundedDrawable(Context context, int color, float radius) {
        return shape(color, 0, 0, radius, null);
    }

    public static GradientDrawable createRoundedDrawable(Context context, int color, float[] radii) {
        return shape(color, 0, 0, 0, radii);
    }

    public static GradientDrawable createRoundedDrawable(Context context, int color, int strokeColor, int strokeWidth, float radius) {
        return shape(color, strokeColor, strokeWidth, radius, null);
    }

    public static GradientDrawable createRoundedDrawable(Context context, int color, int strokeColor, int strokeWidth, float[] radii) {
        return shape(color, strokeColor, strokeWidth, 0, radii);
    }

    /**
     * The result is typed GradientDrawable, so callers can keep adjusting it, for instance with
     * setColor or setStroke. Each call builds its own instance, so such changes stay local to that
     * result.
     */
    public static GradientDrawable createShape(Context context, int color, float radius) {
        return shape(color, 0, 0, radius, null);
    }

    public static GradientDrawable createShape(Context context, int color, float[] radii) {
        return shape(color, 0, 0, 0, radii);
    }

    public static GradientDrawable createShape(Context context, int color, int strokeColor, int strokeWidth, float radius) {
        return shape(color, strokeColor, strokeWidth, radius, null);
    }

    public static GradientDrawable createShape(Context context, int color, int strokeColor, int strokeWidth, float[] radii) {
        return shape(color, strokeColor, strokeWidth, 0, radii);
    }

    public static GradientDrawable createShapeDrawable(Context context, int color, float radius) {
        return shape(color, 0, 0, radius, null);
    }

    /**
     * Equal x and y in a pair give a circular corner: {0,0,16,16,0,0,16,16} rounds the top-right
     * and bottom-left corners only.
     */
    public static GradientDrawable createShapeDrawable(Context context, int color, float[] radii) {
        return shape(color, 0, 0, 0, radii);
    }

    public static GradientDrawable createShapeDrawable(Context context, int color, int strokeColor, int strokeWidth, float radius) {
        return shape(color, strokeColor, strokeWidth, radius, null);
    }

    public static GradientDrawable createShapeDrawable(Context context, int color, int strokeColor, int strokeWidth, float[] radii) {
        return shape(color, strokeColor, strokeWidth, 0, radii);
    }

    public static GradientDrawable createSolidDrawable(Context context, int color, float radius) {
        return shape(color, 0, 0, radius, null);
    }

    public static GradientDrawable createSolidDrawable(Context context, int color, float[] radii) {
        return shape(color, 0, 0, 0, radii);
    }

    /**
     * A transparent fill (0) with a positive width gives an outline-only frame:
     * createSolidDrawable(ctx, 0, black, 2, 4f).
     */
    public static GradientDrawable createSolidDrawable(Context context, int color, int strokeColor, int strokeWidth, float radius) {
        return shape(color, strokeColor, strokeWidth, radius, null);
    }

    public static GradientDrawable createSolidDrawable(Context context, int color, int strokeColor, int strokeWidth, float[] radii) {
        return shape(color, strokeColor, strokeWidth, 0, radii);
    }

    /**
     * Fill and stroke colours are independent, and the stroke colour applies only for width > 0,
     * so createSolidRound(ctx, green, red, 0, 6f) shows no red.
     */
    public static GradientDrawable createSolidRound(Context context, int color, float radius) {
        return shape(color, 0, 0, radius, null);
    }

    public static GradientDrawable createSolidRound(Context context, int color, float[] radii) {
        return shape(color, 0, 0, 0, radii);
    }

    public static GradientDrawable createSolidRound(Context context, int color, int strokeColor, int strokeWidth, float radius) {
        return shape(color, strokeColor, strokeWidth, radius, null);
    }

    public static GradientDrawable createSolidRound(Context context, int color, int strokeColor, int strokeWidth, float[] radii) {
        return shape(color, strokeColor, strokeWidth, 0, radii);
    }

    /**
     * Passes stroke width 0, so this gives a filled shape with no border; a border comes only from
     * the five-argument overloads.
     */
    public static GradientDrawable createStrokeDrawable(Context context, int color, float radius) {
        return shape(color, 0, 0, radius, null);
    }

    public static GradientDrawable createStrokeDrawable(Context context, int color, float[] radii) {
        return shape(color, 0, 0, 0, radii);
    }

    /**
     * createStrokeDrawable(ctx, 0, 0xFF333333, 3, 5f) gives a transparent fill, a 3-pixel dark
     * border and 5-pixel corners.
     */
    public static GradientDrawable createStrokeDrawable(Context context, int color, int strokeColor, int strokeWidth, float radius) {
        return shape(color, strokeColor, strokeWidth, radius, null);
    }

    public static GradientDrawable createStrokeDrawable(Context context, int color, int strokeColor, int strokeWidth, float[] radii) {
        return shape(color, strokeColor, strokeWidth, 0, radii);
    }

    /**
     * Stroke widths are int pixels, so a fractional width such as 1.5 must be rounded by the
     * caller.
     */
    public static GradientDrawable createStrokeRound(Context context, int color, float radius) {
        return shape(color, 0, 0, radius, null);
    }

    public static GradientDrawable createStrokeRound(Context context, int color, float[] radii) {
        return shape(color, 0, 0, 0, radii);
    }

    public static GradientDrawable createStrokeRound(Context context, int color, int strokeColor, int strokeWidth, float radius) {
        return shape(color, strokeColor, strokeWidth, radius, null);
    }

    public static GradientDrawable createStrokeRound(Context context, int color, int strokeColor, int strokeWidth, float[] radii) {
        return shape(color, strokeColor, strokeWidth, 0, radii);
    }

    /**
     * The border is always solid, because shape() calls the two-argument setStroke. Dashes can be
     * added on the returned drawable with the four-argument setStroke.
     */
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

    /**
     * With all eight radii set to 10, the radii overload draws the same corners as the
     * single-radius call with 10f.
     */
    public static GradientDrawable createStrokeRoundRect(Context context, int color, float radius) {
        return shape(color, 0, 0, radius, null);
    }

    public static GradientDrawable createStrokeRoundRect(Context context, int color, float[] radii) {
        return shape(color, 0, 0, 0, radii);
    }

    public static GradientDrawable createStrokeRoundRect(Context context, int color, int strokeColor, int strokeWidth, float radius) {
        return shape(color, strokeColor, strokeWidth, radius, null);
    }

    public static GradientDrawable createStrokeRoundRect(Context context, int color, int strokeColor, int strokeWidth, float[] radii) {
        return shape(color, strokeColor, strokeWidth, 0, radii);
    }

    /**
     * These four return the same drawables as createBackground's four for the same arguments.
     */
    public static GradientDrawable createBorderDrawable(Context context, int color, float radius) {
        return shape(color, 0, 0, radius, null);
    }

    public static GradientDrawable createBorderDrawable(Context context, int color, float[] radii) {
        return shape(color, 0, 0, 0, radii);
    }

    public static GradientDrawable createBorderDrawable(Context context, int color, int strokeColor, int strokeWidth, float radius) {
        return shape(color, strokeColor, strokeWidth, radius, null);
    }

    public static GradientDrawable createBorderDrawable(Context context, int color, int strokeColor, int strokeWidth, float[] radii) {
        return shape(color, strokeColor, strokeWidth, 0, radii);
    }

    /**
     * Nothing is cached: every call builds a new drawable through shape().
     */
    public static GradientDrawable getCornersDrawable(Context context, int color, float radius) {
        return shape(color, 0, 0, radius, null);
    }

    public static GradientDrawable getCornersDrawable(Context context, int color, float[] radii) {
        return shape(color, 0, 0, 0, radii);
    }

    public static GradientDrawable getCornersDrawable(Context context, int color, int strokeColor, int strokeWidth, float radius) {
        return shape(color, strokeColor, strokeWidth, radius, null);
    }

    public static GradientDrawable getCornersDrawable(Context context, int color, int strokeColor, int strokeWidth, float[] radii) {
        return shape(color, strokeColor, strokeWidth, 0, radii);
    }

    public static GradientDrawable getRoundDrawable(Context context, int color, float radius) {
        return shape(color, 0, 0, radius, null);
    }

    public static GradientDrawable getRoundDrawable(Context context, int color, float[] radii) {
        return shape(color, 0, 0, 0, radii);
    }

    /**
     * A radius of 0f with a stroke gives a sharp-cornered frame: getRoundDrawable(ctx, white,
     * black, 1, 0f).
     */
    public static GradientDrawable getRoundDrawable(Context context, int color, int strokeColor, int strokeWidth, float radius) {
        return shape(color, strokeColor, strokeWidth, radius, null);
    }

    public static GradientDrawable getRoundDrawable(Context context, int color, int strokeColor, int strokeWidth, float[] radii) {
        return shape(color, strokeColor, strokeWidth, 0, radii);
    }

    public static GradientDrawable getRoundedDrawable(Context context, int color, float radius) {
        return shape(color, 0, 0, radius, null);
    }

    /**
     * An all-zero radii array gives square corners, just as a radius of 0f does.
     */
    public static GradientDrawable getRoundedDrawable(Context context, int color, float[] radii) {
        return shape(color, 0, 0, 0, radii);
    }

    public static GradientDrawable getRoundedDrawable(Context context, int color, int strokeColor, int strokeWidth, float radius) {
        return shape(color, strokeColor, strokeWidth, radius, null);
    }

    public static GradientDrawable getRoundedDrawable(Context context, int color, int strokeColor, int strokeWidth, float[] radii) {
        return shape(color, strokeColor, strokeWidth, 0, radii);
    }

    public static GradientDrawable getStrokeDrawable(Context context, int color, float radius) {
        return shape(color, 0, 0, radius, null);
    }

    public static GradientDrawable getStrokeDrawable(Context context, int color, float[] radii) {
        return shape(color, 0, 0, 0, radii);
    }

    public static GradientDrawable getStrokeDrawable(Context context, int color, int strokeColor, int strokeWidth, float radius) {
        return shape(color, strokeColor, strokeWidth, radius, null);
    }

    /**
     * Radii all set to 24 with width 2 give the same drawable as radius 24f with width 2.
     */
    public static GradientDrawable getStrokeDrawable(Context context, int color, int strokeColor, int strokeWidth, float[] radii) {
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

    /**
     * These four take one colour and go to shape(), so the result is a flat fill. Only the int[]
     * overloads below call gradient().
     */
    public static GradientDrawable createGradient(Context context, int color, float radius) {
        return shape(color, 0, 0, radius, null);
    }

    public static GradientDrawable createGradient(Context context, int color, float[] radii) {
        return shape(color, 0, 0, 0, radii);
    }

    public static GradientDrawable createGradient(Context context, int color, int strokeColor, int strokeWidth, float radius) {
        return shape(color, strokeColor, strokeWidth, radius, null);
    }

    public static GradientDrawable createGradient(Context context, int color, int strokeColor, int strokeWidth, float[] radii) {
        return shape(color, strokeColor, strokeWidth, 0, radii);
    }

    /**
     * Square corners and no border: createGradient(ctx, new int[]{red, blue}, LEFT_RIGHT) starts
     * red at the left edge and ends blue at the right. An int[] argument selects these overloads
     * over the single-colour ones.
     */
    public static GradientDrawable createGradient(Context context, int[] colors, GradientDrawable.Orientation orientation) {
        return gradient(colors, orientation, 0, 0, 0, null);
    }

    /**
     * The radius passed down is 0 and is not read while radii is non-null.
     */
    public static GradientDrawable createGradient(Context context, int[] colors, GradientDrawable.Orientation orientation, float[] radii) {
        return gradient(colors, orientation, 0, 0, 0, radii);
    }

    public static GradientDrawable createGradient(Context context, int[] colors, GradientDrawable.Orientation orientation, int strokeColor, int strokeWidth, float radius) {
        return gradient(colors, orientation, strokeColor, strokeWidth, radius, null);
    }

    /**
     * The centre is set after stroke and corners, as fractions of width and height
     * (GradientDrawable's default is 0.5, 0.5). The centre pair comes before the stroke arguments
     * in the parameter list.
     */
    public static GradientDrawable createGradient(Context context, int[] colors, GradientDrawable.Orientation orientation, float centerX, float centerY, int strokeColor, int strokeWidth, float radius) {
        GradientDrawable drawable = gradient(colors, orientation, strokeColor, strokeWidth, radius, null);
        drawable.setGradientCenter(centerX, centerY);
        return drawable;
    }

    /**
     * Colours without offsets are spread evenly along the orientation by GradientDrawable.
     */
    public static GradientDrawable createGradientDrawable(Context context, int[] colors, GradientDrawable.Orientation orientation) {
        return gradient(colors, orientation, 0, 0, 0, null);
    }

    public static GradientDrawable createGradientDrawable(Context context, int[] colors, GradientDrawable.Orientation orientation, float[] radii) {
        return gradient(colors, orientation, 0, 0, 0, radii);
    }

    public static GradientDrawable createGradientDrawable(Context context, int[] colors, GradientDrawable.Orientation orientation, int strokeColor, int strokeWidth, float radius) {
        return gradient(colors, orientation, strokeColor, strokeWidth, radius, null);
    }

    /**
     * centerX 0.5 and centerY 0.3 put the centre halfway across and 30% of the way down.
     */
    public static GradientDrawable createGradientDrawable(Context context, int[] colors, GradientDrawable.Orientation orientation, float centerX, float centerY, int strokeColor, int strokeWidth, float radius) {
        GradientDrawable drawable = gradient(colors, orientation, strokeColor, strokeWidth, radius, null);
        drawable.setGradientCenter(centerX, centerY);
        return drawable;
    }

    /**
     * The three-argument form has square corners (radius 0, radii null); rounding comes only from
     * the radii or radius overloads.
     */
    public static GradientDrawable createGradientRoundDrawable(Context context, int[] colors, GradientDrawable.Orientation orientation) {
        return gradient(colors, orientation, 0, 0, 0, null);
    }

    public static GradientDrawable createGradientRoundDrawable(Context context, int[] colors, GradientDrawable.Orientation orientation, float[] radii) {
        return gradient(colors, orientation, 0, 0, 0, radii);
    }

    public static GradientDrawable createGradientRoundDrawable(Context context, int[] colors, GradientDrawable.Orientation orientation, int strokeColor, int strokeWidth, float radius) {
        return gradient(colors, orientation, strokeColor, strokeWidth, radius, null);
    }

    public static GradientDrawable createGradientRoundDrawable(Context context, int[] colors, GradientDrawable.Orientation orientation, float centerX, float centerY, int strokeColor, int strokeWidth, float radius) {
        GradientDrawable drawable = gradient(colors, orientation, strokeColor, strokeWidth, radius, null);
        drawable.setGradientCenter(centerX, centerY);
        return drawable;
    }

    /**
     * The three- and four-argument forms pass width 0, so only the two longer overloads draw a
     * border.
     */
    public static GradientDrawable createGradientStrokeDrawable(Context context, int[] colors, GradientDrawable.Orientation orientation) {
        return gradient(colors, orientation, 0, 0, 0, null);
    }

    public static GradientDrawable createGradientStrokeDrawable(Context context, int[] colors, GradientDrawable.Orientation orientation, float[] radii) {
        return gradient(colors, orientation, 0, 0, 0, radii);
    }

    public static GradientDrawable createGradientStrokeDrawable(Context context, int[] colors, GradientDrawable.Orientation orientation, int strokeColor, int strokeWidth, float radius) {
        return gradient(colors, orientation, strokeColor, strokeWidth, radius, null);
    }

    public static GradientDrawable createGradientStrokeDrawable(Context context, int[] colors, GradientDrawable.Orientation orientation, float centerX, float centerY, int strokeColor, int strokeWidth, float radius) {
        GradientDrawable drawable = gradient(colors, orientation, strokeColor, strokeWidth, radius, null);
        drawable.setGradientCenter(centerX, centerY);
        return drawable;
    }

    /**
     * Orientation reads from first colour to last: BR_TL starts colors[0] at the bottom-right
     * corner and ends at the top-left.
     */
    public static GradientDrawable createRoundedGradientDrawable(Context context, int[] colors, GradientDrawable.Orientation orientation) {
        return gradient(colors, orientation, 0, 0, 0, null);
    }

    public static GradientDrawable createRoundedGradientDrawable(Context context, int[] colors, GradientDrawable.Orientation orientation, float[] radii) {
        return gradient(colors, orientation, 0, 0, 0, radii);
    }

    public static GradientDrawable createRoundedGradientDrawable(Context context, int[] colors, GradientDrawable.Orientation orientation, int strokeColor, int strokeWidth, float radius) {
        return gradient(colors, orientation, strokeColor, strokeWidth, radius, null);
    }

    public static GradientDrawable createRoundedGradientDrawable(Context context, int[] colors, GradientDrawable.Orientation orientation, float centerX, float centerY, int strokeColor, int strokeWidth, float radius) {
        GradientDrawable drawable = gradient(colors, orientation, strokeColor, strokeWidth, radius, null);
        drawable.setGradientCenter(centerX, centerY);
        return drawable;
    }

    /**
     * With three colours such as {white, gray, black} and TOP_BOTTOM, even spacing puts gray
     * halfway down.
     */
    public static GradientDrawable getGradientCornersDrawable(Context context, int[] colors, GradientDrawable.Orientation orientation) {
        return gradient(colors, orientation, 0, 0, 0, null);
    }

    public static GradientDrawable getGradientCornersDrawable(Context context, int[] colors, GradientDrawable.Orientation orientation, float[] radii) {
        return gradient(colors, orientation, 0, 0, 0, radii);
    }

    public static GradientDrawable getGradientCornersDrawable(Context context, int[] colors, GradientDrawable.Orientation orientation, int strokeColor, int strokeWidth, float radius) {
        return gradient(colors, orientation, strokeColor, strokeWidth, radius, null);
    }

    public static GradientDrawable getGradientCornersDrawable(Context context, int[] colors, GradientDrawable.Orientation orientation, float centerX, float centerY, int strokeColor, int strokeWidth, float radius) {
        GradientDrawable drawable = gradient(colors, orientation, strokeColor, strokeWidth, radius, null);
        drawable.setGradientCenter(centerX, centerY);
        return drawable;
    }

    /**
     * Colours keep their alpha, so {0x00000000, 0xCC000000} in TOP_BOTTOM fades from clear at the
     * top to dark at the bottom.
     */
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

    /**
     * Arguments are (normal, selected): createSelector(gray, blue) shows blue while the view is
     * selected and gray otherwise, because stateList takes the selected drawable first.
     */
    public static Drawable createSelector(Drawable first, Drawable second) {
        return stateList(android.R.attr.state_selected, second, first);
    }

    /**
     * Same (normal, selected) order as createSelector.
     */
    public static Drawable createSelectorDrawable(Drawable first, Drawable second) {
        return stateList(android.R.attr.state_selected, second, first);
    }

    /**
     * The reverse order of createSelector: here the first drawable shows while selected and the
     * second otherwise, so switching to this method means swapping the arguments.
     */
    public static Drawable createSelectedDrawable(Drawable first, Drawable second) {
        return stateList(android.R.attr.state_selected, first, second);
    }

    /**
     * Same (selected, normal) order as createSelectedDrawable.
     */
    public static Drawable createSelectedStateDrawable(Drawable first, Drawable second) {
        return stateList(android.R.attr.state_selected, first, second);
    }

    /** The first drawable normally, the second one while selected (as ColorUtil.createColorStateList pairs colours). */
    public static Drawable createStateDrawable(Drawable first, Drawable second) {
        return stateList(android.R.attr.state_selected, second, first);
    }

    /**
     * Builds a two-state list keyed on pressed: the first drawable shows while pressed and the
     * second otherwise, the opposite order to createPressedDrawable.
     */
    public static Drawable createLayerDrawable(Drawable first, Drawable second) {
        return stateList(android.R.attr.state_pressed, first, second);
    }

    /**
     * Order is (normal, pressed): createPressedDrawable(white, lightGray) turns light gray only
     * during a press.
     */
    public static Drawable createPressedDrawable(Drawable first, Drawable second) {
        return stateList(android.R.attr.state_pressed, second, first);
    }

    /**
     * The negated enabled id makes the first entry match while the view is disabled. Enabled views
     * fall through to the wild card and get the second drawable.
     */
    public static Drawable createEnabledStateDrawable(Drawable first, Drawable second) {
        return stateList(-android.R.attr.state_enabled, first, second);
    }

    /** The same as createEnabledDrawable: first while disabled, second otherwise. */
    public static Drawable createEnabledSelector(Drawable first, Drawable second) {
        return createEnabledDrawable(first, second);
    }

    /**
     * Same list as createEnabledStateDrawable; setEnabled(false) on the view switches it to the
     * first drawable.
     */
    public static Drawable createEnabledDrawable(Drawable first, Drawable second) {
        return stateList(-android.R.attr.state_enabled, first, second);
    }
}
