/*
 * Writes under the tag "NetLog": log as info and debug as debug, both only while the static flag
 * is on. error always writes, under the tag it is given, or under "NetLog" when that tag is null.
 */
package com.tormelin.net.utils;

import android.util.Log;

/**
 * 网络层日志：log and debug print only while debug is on; error always prints.
 */
public class NetLog {
    private static final String TAG = "NetLog";

    private static boolean debug = false;

    public static void setDebug(boolean debug) {
        NetLog.debug = debug;
    }

    public static void log(String message) {
        if (debug) {
            Log.i(TAG, String.valueOf(message));
        }
    }

    public static void debug(String message) {
        if (debug) {
            Log.d(TAG, String.valueOf(message));
        }
    }

    public static void error(String tag, String message) {
        Log.e(tag == null ? TAG : tag, String.valueOf(message));
    }
}
