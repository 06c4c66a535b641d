/*
 * Every lookup goes through context() or res(), which ask ContextHolder for the context on each
 * call, so this class caches nothing. Several public names are aliases: the varargs getString,
 * getFormattedString, getFormatString and formatString all call Resources.getString(resId, args),
 * and getBool matches getBoolean.
 */
package com.tormelin.commonlib.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.tormelin.commonlib.ContextHolder;

/**
 * Reads the app's resources through the application context (which carries the chosen language).
 */
public class ResourceUtils {

    private static Context context() {
        return ContextHolder.getContext();
    }

    private static Resources res() {
        return context().getResources();
    }

    public static String getString(int resId) {
        return res().getString(resId);
    }

    /**
     * A call with no format arguments binds to getString(int) above, because Java prefers a
     * non-varargs overload when one fits.
     */
    public static String getString(int resId, Object... args) {
        return res().getString(resId, args);
    }

    public static String getFormattedString(int resId, Object... args) {
        return res().getString(resId, args);
    }

    public static String getFormatString(int resId, Object... args) {
        return res().getString(resId, args);
    }

    public static String formatString(int resId, Object... args) {
        return res().getString(resId, args);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(context(), resId);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(context(), resId);
    }

    /**
     * Returns null when the resource yields no drawable.
     */
    public static Drawable getTintedDrawable(int color, int resId) {
        Drawable drawable = getDrawable(resId);
        if (drawable == null) {
            return null;
        }
        // Drawables loaded from the same resource share constant state, so mutate() comes before
        // the tint; tinting an icon red here then leaves other uses of that icon unchanged.
        drawable = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(drawable, color);
        return drawable;
    }

    public static boolean getBoolean(int resId) {
        return res().getBoolean(resId);
    }

    public static boolean getBool(int resId) {
        return res().getBoolean(resId);
    }

    public static int getInteger(int resId) {
        return res().getInteger(resId);
    }

    public static float getDimension(int resId) {
        return res().getDimension(resId);
    }

    /**
     * getIdentifier returns 0 when the app's package has no resource with this name and type.
     */
    public static int getResId(String name, String type) {
        return res().getIdentifier(name, type, context().getPackageName());
    }
}
