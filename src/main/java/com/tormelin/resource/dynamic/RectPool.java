package com.tormelin.resource.dynamic;

import android.graphics.Rect;

public class RectPool {
    public static Rect obtain() { return null; }
    public static void release(Rect p0) { }
}
