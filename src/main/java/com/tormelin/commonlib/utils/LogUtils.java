/*
 * Writes to logcat. d, i, w and e take a tag, and their tagless forms use TAG. The many
 * throwable-named methods all go to throwable(), which logs a Throwable's message with its stack
 * trace and logs anything else as plain error text. A null message is logged as the word "null"
 * rather than passed on as null. Only the debug calls check debugEnabled; info, warning and error
 * logs are written regardless of it.
 */
package com.tormelin.commonlib.utils;

import android.util.Log;

/**
 * The project's log helper: messages and caught throwables go to logcat under one tag.
 */
public class LogUtils {

    private static final String TAG = "Reader";

    /**
     * Public and mutable, and it starts true; setting it false silences only d and debug.
     */
    public static boolean debugEnabled = true;

    private static String text(Object msg) {
        return msg == null ? "null" : String.valueOf(msg);
    }

    private static void throwable(Object o) {
        if (o instanceof Throwable) {
            // Passing the throwable makes Log.e append its stack trace; a throwable with no
            // message is logged as "null".
            Log.e(TAG, text(((Throwable) o).getMessage()), (Throwable) o);
        } else {
            Log.e(TAG, text(o));
        }
    }

    public static void d(String tag, String msg) {
        if (debugEnabled) Log.d(tag, text(msg));
    }

    public static void d(String msg) {
        if (debugEnabled) Log.d(TAG, text(msg));
    }

    public static void debug(String msg) {
        d(msg);
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, text(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, text(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, text(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, text(msg));
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, text(msg), t);
    }

    public static void e(Object o) {
        throwable(o);
    }

    public static void error(Object o) {
        throwable(o);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, text(msg));
    }

    public static void logError(Object o) {
        throwable(o);
    }

    public static void logException(Object o) {
        throwable(o);
    }

    public static void logThrowable(Object o) {
        throwable(o);
    }

    public static void printError(Object o) {
        throwable(o);
    }

    public static void printException(Object o) {
        throwable(o);
    }

    public static void printStackTrace(Object o) {
        throwable(o);
    }

    public static void printThrowable(Object o) {
        throwable(o);
    }
}
