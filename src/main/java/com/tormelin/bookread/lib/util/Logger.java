/*
 * Sends every message to Android's logcat under the single tag in TAG, at verbose, debug, info,
 * warn or error level. Text goes through String.valueOf, so a null message logs as "null" instead
 * of throwing. Each Throwable overload logs an empty message with the stack trace; the five alias
 * names all route through error(Throwable), while logWarn writes at warn level.
 */
package com.tormelin.bookread.lib.util;

import android.util.Log;

/**
 * Log helper of the reading engine; every message goes to logcat under one tag.
 */
public final class Logger {
    private static final String TAG = "BookRead";

    private Logger() {
    }

    public static void d(Object msg) {
        // d takes any object: a Throwable is logged with its stack trace, anything else as its
        // string form.
        if (msg instanceof Throwable) {
            Log.d(TAG, "", (Throwable) msg);
        } else {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(Throwable t) {
        Log.d(TAG, "", t);
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void warn(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void error(Throwable t) {
        Log.e(TAG, "", t);
    }

    public static void trace(Object msg) {
        Log.v(TAG, String.valueOf(msg));
    }

    public static void log(Throwable t) {
        error(t);
    }

    public static void logError(Throwable t) {
        error(t);
    }

    public static void logException(Throwable t) {
        error(t);
    }

    public static void printError(Throwable t) {
        error(t);
    }

    public static void printStackTrace(Throwable t) {
        error(t);
    }

    public static void logWarn(Throwable t) {
        Log.w(TAG, "", t);
    }
}
