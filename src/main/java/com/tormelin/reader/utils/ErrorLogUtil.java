package com.tormelin.reader.utils;

import app.log.CrashLogger;

import com.tormelin.commonlib.utils.LogUtils;

/**
 * Reports errors the app catches and goes on from: each is logged and appended to the crash log.
 */
public class ErrorLogUtil {

    public static void report(Throwable throwable) {
        report(throwable, null, 0);
    }

    /**
     * @param detail what the caller knows of the error (a stack text or the place it was caught)
     * @param count  how many times this caller has reported so far
     */
    public static void report(Throwable throwable, String detail, int count) {
        if (throwable == null) {
            return;
        }
        LogUtils.logError(throwable);
        if (detail != null) {
            CrashLogger.log("[" + count + "] " + detail);
        }
        CrashLogger.logException(throwable);
    }
}
