package com.tormelin.bookread.common;

import android.view.View;
import android.view.ViewGroup;

/**
 * Prepares views that paragraphs put onto the reading page.
 */
public class ViewHelper {

    /** A view made in code gets full-width, content-high layout params. */
    public static void setup(View view) {
        if (view != null && view.getLayoutParams() == null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
