package com.tormelin.resource.dynamic;

import android.graphics.Outline;

public class OutlinePool {
    public static Outline obtain() { return null; }
    public static void release(Outline p0) { }
}
