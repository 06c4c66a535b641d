package com.tormelin.reader.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import com.tormelin.commonlib.AppEnv;

/**
 * Whether the app may post notifications, and the system screen where the user changes that.
 */
public class NotificationUtil {

    public static boolean isNotificationEnabled() {
        return NotificationManagerCompat.from(AppEnv.getAppContext()).areNotificationsEnabled();
    }

    /** Opens the app's notification settings, or its details screen on older systems. */
    public static void openNotificationSettings() {
        Context context = AppEnv.getAppContext();
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            ErrorLogUtil.report(e);
        }
    }
}
