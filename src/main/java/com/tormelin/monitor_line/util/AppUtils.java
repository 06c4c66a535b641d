/*
 * Reads the app's label, package, version and process name for reports, and turns lookup failures
 * into an empty string rather than an exception.
 */
package com.tormelin.monitor_line.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Process;

/**
 * The app's name, package, process and version as the reports carry them.
 */
public final class AppUtils {
    private AppUtils() {
    }

    public static String getPackageName(Context context) {
        return context == null ? "" : context.getPackageName();
    }

    public static CharSequence getAppName(Context context) {
        try {
            return context.getPackageManager().getApplicationLabel(context.getApplicationInfo());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Null when the context is null or the package manager cannot find the package; both version
     * getters then return an empty string.
     */
    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        if (info == null) {
            return "";
        }
        // From API 28 the long version code is used, which also carries the major version in its
        // high bits; older systems have only the int versionCode.
        return String.valueOf(Build.VERSION.SDK_INT >= 28 ? info.getLongVersionCode() : info.versionCode);
    }

    public static String getProcessName(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            int pid = Process.myPid();
            // Looks for this process by its pid among the running app processes; if none matches
            // or the lookup fails, the package name stands in instead.
            if (am != null && am.getRunningAppProcesses() != null) {
                for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                    if (info.pid == pid) {
                        return info.processName;
                    }
                }
            }
        } catch (Exception ignore) {
        }
        return context == null ? "" : context.getPackageName();
    }
}
