/*
 * Runs reward and splash ads through AdvertiseManager.loadRewardVideo on a ComponentActivity page.
 * The tests then follow the screens it starts, by reading each started intent off the shadow and
 * building the next activity from it. Callbacks land in events as "reward <unit>", "close" or
 * "error <code>", so their order can be checked. setUp and tearDown match the banner tests: a
 * shared application and handler, unit type 2 so TopOn is chosen, and failLoad and the factory
 * group reset afterwards. idle() gives five seconds of virtual main-looper time after each step.
 */
package com.tormelin.advertise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.ComponentActivity;

import com.anythink.core.api.ATSDK;
import com.tormelin.advertise.toponadvertise.act.TopOnSplashActivity;
import com.tormelin.commonlib.AppEnv;
import com.tormelin.commonlib.MmkvSpFactory;
import com.tormelin.frame.MainThreadHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A reward video requested the way the reader and welfare pages request it
 * (AdvertiseManager.loadRewardVideo): the factory picks the TopOn module once the server chose
 * unit type 2, the loaded ad is shown in AdvertiseAttachActivity and the listener hears the reward
 * and the close; a failed load ends in the listener's error.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RewardVideoFlowTest {
    /**
     * Callbacks in the order heard; a new list for each test.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppEnv.appContext = MainThreadHelper.appContext = app;
        AppEnv.mainHandler = MainThreadHelper.mainHandler = new Handler(Looper.getMainLooper());
        MmkvSpFactory.init(app);
        AdvertiseFactory.setAdUnitType(2);
    }

    @After
    public void tearDown() {
        ATSDK.failLoad = false;
        AdvertiseFactory.group = null;
    }

    /**
     * Records only reward, close and error; the adapter supplies the other callbacks.
     */
    private RewardVediolAdvertiseListener listener() {
        return new RewardVideoAdvertiseAdapter() {
            @Override
            public void onAdReward(AdSdkType sdkType, AdType adType, String appId, String unitId) {
                events.add("reward " + unitId);
            }

            @Override
            public void onAdClose(AdSdkType sdkType, AdType adType, String appId, String unitId) {
                events.add("close");
            }

            @Override
            public void onAdError(AdvertiseError error) {
                events.add("error " + error.errorCode);
            }
        };
    }

    /**
     * The list has a fixed size, but its single item can still be changed, as the paused-page test
     * does with gdsId.
     */
    private static List<AdvertiseManager.AdvertiseItem> rewardItem() {
        AdvertiseManager.AdvertiseItem item = new AdvertiseManager.AdvertiseItem();
        item.sdkType = AdSdkType.TOP_ON;
        item.adType = AdType.REWARDED_VIDEO;
        item.gdsId = "reward_unit";
        return Collections.singletonList(item);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    @Test
    public void rewardVideoShowsInItsHostScreenAndGrantsTheReward() {
        ComponentActivity page = Robolectric.buildActivity(ComponentActivity.class).setup().get();

        AdvertiseManager.loadRewardVideo(page, rewardItem(), null, listener());
        idle();

        // Other screens can be started before the ad host, so intents are popped until one names
        // AdvertiseAttachActivity. assertNotNull stops the loop if the starts run out first.
        Intent host;
        do {
            host = shadowOf(page).getNextStartedActivity();
            assertNotNull(host);
        } while (!AdvertiseAttachActivity.class.getName().equals(host.getComponent().getClassName()));
        // The host is built from the recorded intent itself, so it gets whatever extras the
        // manager put in. setup() runs it through create, start and resume.
        ActivityController<AdvertiseAttachActivity> controller = Robolectric.buildActivity(AdvertiseAttachActivity.class, host).setup();
        idle();

        // The reward must be heard before the close.
        assertEquals(java.util.Arrays.asList("reward reward_unit", "close"), events);
        // After the close, the host screen is finishing.
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void pagePausedByTheLoaderScreenStillShowsItsVideo() {
        // Loading puts AdvertiseRewardLoadActivity in front of the page for a moment: the page is
        // paused and resumed (as ActivityLifeController reports it) before the ad has loaded.
        ActivityController<ComponentActivity> controller = Robolectric.buildActivity(ComponentActivity.class).setup();
        ComponentActivity page = controller.get();
        List<AdvertiseManager.AdvertiseItem> items = rewardItem();
        items.get(0).gdsId = "paused_unit";

        AdvertiseManager.loadRewardVideo(page, items, null, listener());
        // Only 300 ms pass before the pause, well short of the five seconds the other tests allow
        // for a load.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The manager's pause and resume hooks are called by hand, with the same activity the
        // lifecycle controller has just paused and resumed.
        AdvertiseManager.onActivityPaused(controller.pause().get());
        AdvertiseManager.onActivityResumed(controller.resume().get());
        idle();

        // The pause does not stop the ad from reaching its host screen.
        assertNotNull(startedActivity(page, AdvertiseAttachActivity.class));
    }

    @Test
    public void splashUnitShowsFullScreenAndClosesIntoTheApp() {
        // The splash ad goes the full-screen way (as ActivityLifeController.showSplashAd asks for
        // it): loaded, handed to AdvertiseAttachActivity, shown in TopOn's splash screen, closed.
        ComponentActivity page = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        AdvertiseManager.AdvertiseItem item = new AdvertiseManager.AdvertiseItem();
        item.sdkType = AdSdkType.TOP_ON;
        item.adType = AdType.SPLASH;
        item.gdsId = "splash_unit";

        // The splash item goes through the same loadRewardVideo call as a reward video.
        AdvertiseManager.loadRewardVideo(page, Collections.singletonList(item), null, listener());
        idle();
        // Each screen is built from the start recorded by the one before it: first the page, then
        // the host, then TopOn's splash.
        ActivityController<AdvertiseAttachActivity> host = Robolectric.buildActivity(AdvertiseAttachActivity.class,
                startedActivity(page, AdvertiseAttachActivity.class)).setup();
        ActivityController<TopOnSplashActivity> splash = Robolectric.buildActivity(TopOnSplashActivity.class,
                startedActivity(host.get(), TopOnSplashActivity.class)).setup();
        idle();

        // A splash gives the listener only "close"; no reward is heard.
        assertEquals(java.util.Arrays.asList("close"), events);
        assertTrue(splash.get().isFinishing());
        assertTrue(host.get().isFinishing());
    }

    /**
     * Pops started intents from the given activity until one names the wanted class. It fails
     * through assertNotNull if the starts run out.
     */
    private static Intent startedActivity(android.app.Activity from, Class<?> type) {
        Intent next;
        do {
            next = shadowOf(from).getNextStartedActivity();
            assertNotNull(next);
        } while (!type.getName().equals(next.getComponent().getClassName()));
        return next;
    }

    @Test
    public void failedLoadEndsInTheListenersError() {
        // Loads now fail, so the reward item cannot load.
        ATSDK.failLoad = true;
        ComponentActivity page = Robolectric.buildActivity(ComponentActivity.class).setup().get();

        AdvertiseManager.loadRewardVideo(page, rewardItem(), null, listener());
        idle();

        // A single event, which is the listener's error.
        assertEquals(1, events.size());
        assertTrue(events.get(0), events.get(0).startsWith("error "));
    }
}
