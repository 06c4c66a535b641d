package com.tormelin.common.view;

public class ViewMeasurer {

    /** The height the view wants at the given width (its height unbounded). */
    public static int measureHeight(android.view.View view, int width) {
        view.measure(android.view.View.MeasureSpec.makeMeasureSpec(width, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }
}
