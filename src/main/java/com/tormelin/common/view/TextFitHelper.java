package com.tormelin.common.view;

import android.widget.TextView;

public class TextFitHelper {
    public static void fit(String p0, TextView p1, int p2, int p3) { }
}
