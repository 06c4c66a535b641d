package com.tormelin.reader.suspension;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.tormelin.reader.ApplicationReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SuspensionIconManagerTest {

    /** A list's scroll broadcast slides the floating activity icon half aside; a tap slides it back. */
    @Test
    public void scrollBroadcastSlidesTheIconAsideAndATapBringsItBack() {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationReader.appContext = app;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SuspensionIconManager icon = SuspensionIconManager.getInstance();
        icon.removeIconView();   // the singleton may still hold the icon of an earlier test's main screen
        icon.setActivityInfo("ndaction:tobookdetail(bookid=5001)", "/cover/5001.png", 0, "");   // the user's activity, as the user info gives it
        icon.attach(activity);
        ViewGroup content = activity.findViewById(android.R.id.content);
        View view = content.getChildAt(content.getChildCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();

        SuspensionReceiver.sendPeekBroadcast();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(view.getWidth() / 2f, view.getTranslationX(), 0.5f);

        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(0f, view.getTranslationX(), 0f);
        icon.removeIconView();
    }
}
