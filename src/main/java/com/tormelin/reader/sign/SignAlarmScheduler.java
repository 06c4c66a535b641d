/*
 * Schedules and cancels the daily wake-up broadcast that reminds the user to sign in, and clears
 * the sign notification. scheduleSignAlarm always calls cancelSignAlarm first. Then, only if the
 * tip preference is on, it sets a repeating RTC_WAKEUP alarm at today's stored sign time that
 * repeats every 24 hours. The scheduling and cancelling PendingIntents share the action and
 * request code 0. PendingIntent matching ignores extras, so the cancel finds the scheduled alarm
 * even though the two intents carry different flag values.
 */
package com.tormelin.reader.sign;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tormelin.commonlib.utils.LogUtils;
import com.tormelin.reader.ApplicationReader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SignAlarmScheduler {

    /**
     * SignNotificationReceiver reads this extra and treats a missing extra as FLAG_OFF.
     */
    public static final int FLAG_ON = 1;
    public static final int FLAG_OFF = 0;
    /**
     * Both PendingIntents must be built with this same action, or cancel will not match the
     * scheduled alarm.
     */
    public static final String ACTION_SIGN_NOTIFICATION = "com.jr.cdxs.ptreader.home.SignNotificationReceiver";
    public static final String EXTRA_SIGN_FLAG = "push_sign_notification_flag";
    public static final int DEFAULT_SIGN_HOUR = 8;
    /**
     * The receiver posts and cancels with the same literal value, so cancelSignNotification clears
     * what the receiver shows.
     */
    public static final int SIGN_NOTIFICATION_ID = 6666;
    public static final int HOURS_IN_DAY = 24;

    /**
     * Removes the scheduled alarm and also dismisses any sign notification already on screen.
     */
    public static void cancelSignAlarm() {
        Intent intent = new Intent(ACTION_SIGN_NOTIFICATION);
        intent.putExtra(EXTRA_SIGN_FLAG, FLAG_OFF);
        // Extras do not affect matching, so this FLAG_OFF intent still identifies the FLAG_ON
        // alarm for AlarmManager.cancel.
        PendingIntent pIntent = PendingIntent.getBroadcast(ApplicationReader.appContext, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager am = (AlarmManager) ApplicationReader.appContext.getSystemService(Context.ALARM_SERVICE);
        am.cancel(pIntent);
        cancelSignNotification();
    }
    /**
     * Builds today's trigger time from the stored "HH:mm" value. For example, "21:30" gives today
     * at 21:30:00.000. When the value is empty or fails to parse, result stays 0 and the method
     * falls back to today at DEFAULT_SIGN_HOUR, 08:00.
     */
    private static long getSignTimeMillis() {
        long result = 0;
        String signtime = SignPreferences.getSignTime();
        if (!TextUtils.isEmpty(signtime)) {
            Calendar c = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            try {
                // Parsing "HH:mm" yields a date with only hour and minute set, so only those two
                // fields are copied onto today's Calendar.
                Date date = sdf.parse(signtime);
                c.set(Calendar.HOUR_OF_DAY, date.getHours());
                c.set(Calendar.MINUTE, date.getMinutes());
                c.set(Calendar.SECOND, 0);
                c.set(Calendar.MILLISECOND, 0);
                result = c.getTimeInMillis();
            } catch (ParseException e) {
                LogUtils.logException(e);
            }
        }
        return result > 0 ? result : getTimeMillisAtHour(DEFAULT_SIGN_HOUR);
    }

    /** 获取一天中x点的timeMillis */
    private static long getTimeMillisAtHour(int hourOfDay) {
        // Today's date is kept and only the time fields are reset, so the result may already lie
        // in the past.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static void cancelSignNotification() {
        NotificationManager nm = (NotificationManager) ApplicationReader.appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(SIGN_NOTIFICATION_ID);
    }

    /**
     * Call this again whenever the tip setting or the sign time changes, so the alarm follows the
     * new values.
     */
    public static void scheduleSignAlarm() {
        // Cancelling first means a disabled tip leaves no alarm behind, and an enabled one
        // replaces the old alarm instead of adding a second one.
        SignAlarmScheduler.cancelSignAlarm();
        if (!SignPreferences.isSignTipEnabled()) {
            return;
        }
        Intent intent = new Intent(ACTION_SIGN_NOTIFICATION);
        intent.putExtra(EXTRA_SIGN_FLAG, FLAG_ON);

        // FLAG_UPDATE_CURRENT makes any existing matching PendingIntent carry this intent's
        // FLAG_ON extra.
        PendingIntent pIntent = PendingIntent.getBroadcast(ApplicationReader.appContext, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) ApplicationReader.appContext.getSystemService(Context.ALARM_SERVICE);
        try {
            // The interval is 24 × 60 × 60 × 1000 = 86,400,000 ms, which fits in an int. Any
            // failure from the platform call is logged, not thrown.
            am.setRepeating(AlarmManager.RTC_WAKEUP, SignAlarmScheduler.getSignTimeMillis(), HOURS_IN_DAY * 60 * 60 * 1000, pIntent);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }
}
