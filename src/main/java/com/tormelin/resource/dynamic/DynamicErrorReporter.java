package com.tormelin.resource.dynamic;

import android.util.Log;

/**
 * Where the dynamic resource layer reports what it caught instead of failing the caller.
 */
class DynamicErrorReporter {
    static final String TAG = "DynamicResource";

    static void report(Throwable e) {
        Log.e(TAG, "dynamic resource failure", e);
    }
}
