/*
 * Static helper that takes any view and a drawable to use as its background.
 */
package com.changu.android.compat;

import android.graphics.drawable.Drawable;
import android.view.View;

public class CompatUtils {
    public static void setBackgroundCompat(View view, Drawable background) { }
}
