package com.tormelin.reader.utils;

import android.app.Activity;
import android.os.SystemClock;

/**
 * Follows which screen is in front and for how long the app has been in front in this session.
 * ActivityLifeController reports each resume and pause, and the app's leaving the foreground.
 */
public class ReadStatusHelper {
    private static String currentPage = "";
    private static long resumedAt = 0L;
    private static long foregroundMillis = 0L;

    public static void onActivityResumed(Activity activity) {
        currentPage = activity.getClass().getSimpleName();
        resumedAt = SystemClock.elapsedRealtime();
    }

    public static void onActivityPaused(Activity activity) {
        if (resumedAt > 0L) {
            foregroundMillis += SystemClock.elapsedRealtime() - resumedAt;
            resumedAt = 0L;
        }
    }

    /**
     * The app went to the background: no screen is in front any more.
     */
    public static void onAppLeave() {
        currentPage = "";
        resumedAt = 0L;
    }

    public static String getCurrentPage() {
        return currentPage;
    }

    public static long getForegroundMillis() {
        return foregroundMillis;
    }
}
