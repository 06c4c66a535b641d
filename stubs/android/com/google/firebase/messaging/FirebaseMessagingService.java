// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (com.google.firebase:firebase-messaging
// is served, but its delivery path reads FirebaseApp.getInstance() and the component runtime of the
// real firebase-common, which the FirebaseApp stand-in replaces): the app's subclass is started with
// the intents Play services sends it. A new token (com.google.firebase.messaging.NEW_TOKEN, extra
// "token") goes to onNewToken; a message (com.google.android.c2dm.intent.RECEIVE, its data as string
// extras, its notification as gcm.notification.title/body) goes to onMessageReceived, except that a
// message with a notification that arrives while the app is not in the foreground is shown in the
// tray, opening the launcher screen with the data as extras, as the SDK does. Each intent is handled
// on a background thread; the service then stops itself.
package com.google.firebase.messaging;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Process;
import android.os.SystemClock;

import java.util.List;
import java.util.Map;

public abstract class FirebaseMessagingService extends Service {
    static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";
    static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
    static final String FALLBACK_CHANNEL = "fcm_fallback_notification_channel";

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        new Thread(() -> {
            try {
                if (intent != null) handleIntent(intent);
            } finally {
                stopSelf(startId);
            }
        }, "Firebase-Messaging-Intent-Handle").start();
        return START_NOT_STICKY;
    }

    void handleIntent(Intent intent) {
        if (ACTION_NEW_TOKEN.equals(intent.getAction())) {
            onNewToken(intent.getStringExtra("token"));
        } else if (ACTION_RECEIVE.equals(intent.getAction())) {
            Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
            String title = extras.getString("gcm.notification.title"), body = extras.getString("gcm.notification.body");
            if ((title != null || body != null) && !isAppForeground()) {
                showNotification(title, body, new RemoteMessage(extras).getData());
            } else {
                onMessageReceived(new RemoteMessage(extras));
            }
        }
    }

    private boolean isAppForeground() {
        List<ActivityManager.RunningAppProcessInfo> processes = ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo p : processes) {
                if (p.pid == Process.myPid()) return p.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /** The tray notification: the manifest's default channel (else the SDK's fallback one), the app's icon, a tap opening the launcher screen with the data. */
    private void showNotification(String title, String body, Map<String, String> data) {
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        String channel = null;
        int icon = 0;
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) channel = info.metaData.getString("com.google.firebase.messaging.default_notification_channel_id");
            icon = info.icon;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        if (channel == null || nm.getNotificationChannel(channel) == null) {
            channel = FALLBACK_CHANNEL;
            nm.createNotificationChannel(new NotificationChannel(channel, "Misc", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent open = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (open == null) return;
        open.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        for (Map.Entry<String, String> e : data.entrySet()) open.putExtra(e.getKey(), e.getValue());
        PendingIntent tap = PendingIntent.getActivity(this, (int) SystemClock.uptimeMillis(), open, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        Notification n = new Notification.Builder(this, channel)
                .setSmallIcon(icon != 0 ? icon : android.R.drawable.sym_def_app_icon)
                .setContentTitle(title)
                .setContentText(body)
                .setContentIntent(tap)
                .setAutoCancel(true)
                .build();
        nm.notify("FCM-Notification:" + SystemClock.uptimeMillis(), 0, n);
    }
}
