package com.tormelin.commonlib.utils;

/**
 * Debug lines of the pay and push flows, written to the log.
 */
public class DebugLogUtils {
    private static final String TAG = "DebugLog";

    public static void log(String message) {
        LogUtils.d(TAG, message);
    }
}
