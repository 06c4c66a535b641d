/*
 * Wraps android.util.Log. d, debug, info, log and e print only while the static debug flag is set.
 * Both error overloads and logException always print, and the Throwable ones print under "APMLine"
 * with the stack trace.
 */
package com.tormelin.monitor_line.util;

import android.util.Log;

/**
 * The monitor's log: a tag (text or the caller's class) and a message, written to the Android
 * log when debug is on; errors always.
 */
public final class Logger {
    public static boolean debug = false;

    private Logger() {
    }

    /**
     * A Class tag becomes its simple name, e.g. DataCollector.class gives "DataCollector"; any
     * other tag, null included, goes through String.valueOf.
     */
    private static String tag(Object tag) {
        if (tag instanceof Class) {
            return ((Class<?>) tag).getSimpleName();
        }
        return String.valueOf(tag);
    }

    public static void d(Object tag, String msg) {
        if (debug) Log.d(tag(tag), String.valueOf(msg));
    }

    public static void debug(Object tag, String msg) {
        if (debug) Log.d(tag(tag), String.valueOf(msg));
    }

    public static void info(Object tag, String msg) {
        if (debug) Log.i(tag(tag), String.valueOf(msg));
    }

    public static void log(Object tag, String msg) {
        if (debug) Log.v(tag(tag), String.valueOf(msg));
    }

    public static void e(Object tag, String msg) {
        if (debug) Log.e(tag(tag), String.valueOf(msg));
    }

    public static void error(Object tag, String msg) {
        Log.e(tag(tag), String.valueOf(msg));
    }

    public static void error(Throwable t) {
        Log.e("APMLine", String.valueOf(t), t);
    }

    public static void logException(Throwable t) {
        Log.e("APMLine", String.valueOf(t), t);
    }
}
