/*
 * Static helper that takes a text view and a gradient drawable for its background.
 */
package com.changu.android.compat;

import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

public class BackgroundCompat {
    public static void setBackground(TextView view, GradientDrawable background) { }
}
