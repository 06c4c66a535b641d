package com.tormelin.commonlib.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

/**
 * Click throttling: a key (view id, hash, url ...) passes once per interval; every check answers
 * true when the click may go on. Also a few small helpers the click handlers share.
 */
public class ClickUtils {

    private static final Map<Object, Long> lastTimes = new HashMap<>();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static long lastAllowedTime;

    private static synchronized boolean pass(Object key, long interval) {
        long now = SystemClock.elapsedRealtime();
        Long last = lastTimes.get(key);
        if (last != null && now - last >= 0 && now - last < interval) {
            return false;
        }
        lastTimes.put(key, now);
        lastAllowedTime = now;
        return true;
    }

    public static boolean canClick(int id, long interval) {
        return pass(id, interval);
    }

    public static boolean canClickKey(String key, long interval) {
        return pass(String.valueOf(key), interval);
    }

    public static boolean checkInterval(String key, long interval) {
        return pass(String.valueOf(key), interval);
    }

    public static boolean check(int id, long interval) {
        return pass(id, interval);
    }

    public static boolean isFastClick(int id, long interval) {
        return pass(id, interval);
    }

    public static boolean isRepeatClick(int id, long interval) {
        return pass(id, interval);
    }

    public static boolean isRepeat(int id, long interval) {
        return pass(id, interval);
    }

    public static boolean isClickAllowed(int id, long interval) {
        return pass(id, interval);
    }

    public static boolean isValidClick(int id, long interval) {
        return pass(id, interval);
    }

    public static boolean isClickValid(int id, long interval) {
        return pass(id, interval);
    }

    /** Blocks the key for the given time, as if it had just been clicked. */
    public static synchronized void postDelayed(int id, long interval) {
        lastTimes.put(id, SystemClock.elapsedRealtime());
    }

    /** Whether a click passed within the last second (its handler may still be starting a screen). */
    public static synchronized boolean isClickHandling() {
        return lastAllowedTime != 0 && SystemClock.elapsedRealtime() - lastAllowedTime < 1000;
    }

    /** Offset of the device's time zone from UTC, in seconds. */
    public static int getTimeZoneOffset() {
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000;
    }

    public static int getUtcOffset() {
        return getTimeZoneOffset();
    }

    public static void deleteFilesWithSuffix(File dir, String suffix) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isFile() && f.getName().endsWith(suffix)) {
                f.delete();
            }
        }
    }

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public static void postRunnable(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
