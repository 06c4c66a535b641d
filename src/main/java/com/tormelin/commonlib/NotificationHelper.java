package com.tormelin.commonlib;

import android.content.Context;
import androidx.core.app.NotificationCompat;

/**
 * Builders for the app's own notifications, on the channel the application creates at start (its
 * id is the package name).
 */
public class NotificationHelper {
    public static NotificationCompat.Builder createBuilder(Context context) {
        return new NotificationCompat.Builder(context, context.getPackageName());
    }
}
