/*
 * Static measureWidth that returns 0 for any view without measuring it.
 */
package com.tormelin.common.view;

import android.view.View;

public class ViewMeasureUtils {
    public static int measureWidth(View view) { return 0; }
}
