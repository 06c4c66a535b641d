/*
 * Static fit call taking text, a TextView and size limits; it changes nothing.
 */
package com.tormelin.common.view;

import android.widget.TextView;

public class TextFitHelper {
    public static void fit(String text, TextView textView, int maxTextSize, int minTextSize) { }
}
