/*
 * Logging helpers gated by the public enabled flag. The info-style methods write to the Android
 * info log under tags that start with ad_control_line.
 */
package com.tormelin.control.util;

import android.util.Log;

public class ControlLog {

    private final static String LOG_TAG = "ad_control_line";
    /**
     * Public and mutable. Setting it to false makes every method here return without logging.
     */
    public static boolean enabled = true;

    public static void logDebug(String hint, String msg) {
        if (!enabled)
            return;
    }

    public static void logException(Exception e) {
        if (!enabled)
            return;
        e.printStackTrace();
        String strError = e.toString();
    }

    public static void logVerbose(String hint, String msg) {
        if (!enabled)
            return;
    }

    public static void logWithClassTag(Class clazz, String msg) {
        if (!enabled) return;
        // The tag is ad_control_line followed by a dot and the class's simple name.
        Log.i(LOG_TAG + "." + clazz.getSimpleName(), msg);
    }

    public static void logInfo(String tag, String msg) {
        if (!enabled)
            return;
        android.util.Log.i(LOG_TAG + "." + tag, msg);
    }

    public static void logDetail(String tag, String msg) {
        if (!enabled)
            return;
        android.util.Log.i(LOG_TAG + "." + tag, msg);
    }
}
