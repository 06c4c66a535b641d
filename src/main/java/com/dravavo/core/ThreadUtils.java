package com.dravavo.core;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread.
 */
class ThreadUtils {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    static void post(Runnable task) {
        handler.post(task);
    }
}
