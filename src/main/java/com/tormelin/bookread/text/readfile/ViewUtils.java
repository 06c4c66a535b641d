/*
 * Static view helper whose getViews returns null for any provider.
 */
package com.tormelin.bookread.text.readfile;

import android.view.View;

public final class ViewUtils {
    public static View[] getViews(PageViewBase.ChildViewsProvider provider) {
        return null;
    }
}
