package com.tormelin.commonlib;

import android.app.ActivityManager.TaskDescription.Builder;
import android.content.Context;
import androidx.core.app.NotificationCompat;

public class NotificationHelper {
    public static NotificationCompat.Builder createBuilder(Context p0) { return null; }
}
