package com.tormelin.resource.dynamic;

import android.graphics.Outline;

import java.util.ArrayDeque;

/**
 * Reuses Outline objects across auto-size passes; release hands one back for the next obtain.
 */
public class OutlinePool {
    private static final int MAX_SIZE = 8;
    private static final ArrayDeque<Outline> pool = new ArrayDeque<>();

    public static synchronized Outline obtain() {
        Outline outline = pool.poll();
        return outline != null ? outline : new Outline();
    }

    public static synchronized void release(Outline outline) {
        if (outline == null || pool.size() >= MAX_SIZE) {
            return;
        }
        outline.setEmpty();
        pool.push(outline);
    }
}
