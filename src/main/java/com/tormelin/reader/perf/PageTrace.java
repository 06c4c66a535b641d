package com.tormelin.reader.perf;

import android.os.SystemClock;

/**
 * Time points of the book detail page: created, its module loaded, "read" tapped, so the time to
 * content and to reading can be read back.
 */
public class PageTrace {
    private static long createTime;
    private static long loadedTime;
    private static long readClickTime;

    public static void onDetailCreate() {
        createTime = SystemClock.uptimeMillis();
        loadedTime = 0;
        readClickTime = 0;
    }

    public static void onDetailLoaded() {
        loadedTime = SystemClock.uptimeMillis();
    }

    public static void onReadClick() {
        readClickTime = SystemClock.uptimeMillis();
    }
}
