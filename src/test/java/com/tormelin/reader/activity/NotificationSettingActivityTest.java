/*
 * Checks the notification settings screen's daily sign reminder switch, both its image and the
 * alarm it leaves with the shadowed AlarmManager. The static context and handler holders, the
 * toast helper and the MMKV preferences are filled before the activity is built. The two taps must
 * come in order. The first must clear the alarm and change the image. The second must restore a
 * daily repeating alarm whose pending intent resolves to SignNotificationReceiver.
 */
package com.tormelin.reader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.jr.cdxs.ptreader.R;
import com.tormelin.commonlib.AppEnv;
import com.tormelin.commonlib.MmkvSpFactory;
import com.tormelin.commonlib.common.ToastHelper;
import com.tormelin.frame.MainThreadHelper;
import com.tormelin.reader.ApplicationReader;
import com.tormelin.reader.sign.SignNotificationReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;

/**
 * The plain Application runs none of the app's own startup, so the test sets each static holder
 * itself.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotificationSettingActivityTest {

    /** The daily sign reminder switch (its image shows the state) sets the day's alarm, which goes to the sign reminder receiver, or takes it away. */
    @Test
    public void signReminderSwitchSetsTheDailyAlarmForTheReceiver() {
        Application app = RuntimeEnvironment.getApplication();
        AppEnv.appContext = MainThreadHelper.appContext = ApplicationReader.appContext = app;
        AppEnv.mainHandler = MainThreadHelper.mainHandler = new Handler(Looper.getMainLooper());
        ToastHelper.setContext(app);
        MmkvSpFactory.init(app);
        NotificationSettingActivity activity = Robolectric.buildActivity(NotificationSettingActivity.class).setup().get();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

        // on by default: the first tap turns it off, and the switch shows it
        Drawable on = ((ImageView) activity.findViewById(R.id.everyday_sign_selected)).getDrawable().getCurrent();
        activity.findViewById(R.id.everyday_sign).performClick();
        // With the reminder off, no alarm may be scheduled at all.
        assertNull(alarms.peekNextScheduledAlarm());
        // getCurrent is compared by identity, which catches either a swapped image or a state
        // change of the same drawable.
        assertNotSame(on, ((ImageView) activity.findViewById(R.id.everyday_sign_selected)).getDrawable().getCurrent());

        activity.findViewById(R.id.everyday_sign).performClick();
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // INTERVAL_DAY, one day in milliseconds, must be the alarm's repeat interval.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        // The saved intent is resolved through the package manager, so it must reach a declared
        // receiver. The first receiver found must be SignNotificationReceiver.
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(shadowOf(alarm.operation).getSavedIntent(), 0);
        assertEquals(SignNotificationReceiver.class.getName(), receivers.get(0).activityInfo.name);
    }
}
