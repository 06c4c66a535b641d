package com.tormelin.resource.dynamic;

import android.graphics.Rect;

import java.util.ArrayDeque;

/**
 * Reuses Rect objects across auto-size passes; release hands one back (emptied) for the next obtain.
 */
public class RectPool {
    private static final int MAX_SIZE = 8;
    private static final ArrayDeque<Rect> pool = new ArrayDeque<>();

    public static synchronized Rect obtain() {
        Rect rect = pool.poll();
        return rect != null ? rect : new Rect();
    }

    public static synchronized void release(Rect rect) {
        if (rect == null || pool.size() >= MAX_SIZE) {
            return;
        }
        rect.setEmpty();
        pool.push(rect);
    }
}
