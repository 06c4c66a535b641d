/*
 * Starts the app as on a device and follows it into the main screen. The test checks the
 * application class, runs the splash activity and lets six simulated seconds pass on the main
 * looper. It then builds the main screen from the intent the splash started, checks that the shelf
 * tab is current, taps the welfare tab, and expects both the welfare index and a fragment tagged
 * "welfare". A second test runs only the splash and checks that it holds no gender view.
 */
package com.tormelin.reader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.tormelin.reader.ApplicationReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import host.MainLoopGuard;
import reader.changdu.com.reader.R;

/** The start: ApplicationReader, the splash, then the main screen whose tabs switch on a tap. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void splashOpensMainScreenWhoseTabsSwitch() {
        assertEquals(ApplicationReader.class, RuntimeEnvironment.getApplication().getClass());
        MainLoopGuard.drop();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // idleFor moves the paused main looper's clock forward, so splash work posted with a delay
        // of up to six seconds runs before the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // The main screen is built from the splash's own intent, so any extras the splash put on
        // it reach the activity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(MainActivity.TAB_SHELF, main.getCurrentTab());
        main.findViewById(R.id.welfare_tab).performClick();
        // The tab click may post its fragment transaction, so the looper is idled before the tab
        // index and the fragment are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.TAB_WELFARE, main.getCurrentTab());
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("welfare"));
    }

    /** With use_google (this build) a first launch gets no gender choice that the splash would then leave unanswered. */
    @Test
    public void firstLaunchWithGoogleShowsNoGenderChoice() {
        MainLoopGuard.drop();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(splash.findViewById(R.id.gender));
    }
}
