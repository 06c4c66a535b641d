package com.tormelin.common.view;

import android.view.View;

public class ViewMeasureUtils {
    public static int measureWidth(View p0) { return 0; }
}
