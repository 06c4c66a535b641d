/*
 * Reads the app's version name from the package manager, giving "" for a null context, a missing
 * name or any failure.
 */
package com.tormelin.commonlib.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * The installed app's version name ("" when it cannot be read).
 */
public class AppVersionUtils {
    public static String getVersionName(Context context) {
        if (context == null) {
            return "";
        }
        try {
            // Flag 0 asks for no extra package data, since only versionName is read.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            LogUtils.printStackTrace(e);
            return "";
        }
    }
}
