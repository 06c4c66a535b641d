/*
 * Places TopOn ads through AdvertiseManager.showBannerAds into a FrameLayout on a fresh activity.
 * Listener callbacks are recorded as strings in events. setUp gives AppEnv and MainThreadHelper
 * the same application and main-looper handler, initialises MmkvSpFactory and sets ad unit type 2.
 * tearDown turns ATSDK.failLoad back off and clears AdvertiseFactory.group, so one test's failing
 * loads or group do not reach the next. show idles the main looper before returning, so the
 * assertions see every callback that has fired by then.
 */
package com.tormelin.advertise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.anythink.core.api.ATSDK;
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
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Ads placed in a page's container through AdvertiseManager.showBannerAds, as the store, the
 * reader and the splash page place them: a TopOn banner loads into the container; a load that
 * fails moves on to the next item of the list; with nothing left the listener hears "no ad"
 * (9999), on which the splash page goes on to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BannerPlacementTest {
    /**
     * Holds one entry per load or error callback, in the order heard; exposures and clicks are not
     * recorded. JUnit makes a new instance for each test, so the list starts empty every time.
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
     * Builds one TopOn list entry with the given ad type and unit id. The tests expect onAdLoad to
     * report that same unit id.
     */
    private static AdvertiseManager.AdvertiseItem item(AdType type, String unit) {
        AdvertiseManager.AdvertiseItem item = new AdvertiseManager.AdvertiseItem();
        item.sdkType = AdSdkType.TOP_ON;
        item.adType = type;
        item.gdsId = unit;
        return item;
    }

    private FrameLayout show(List<AdvertiseManager.AdvertiseItem> items) {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // The container is made the page's content, so the ad is placed into a view attached to a
        // real window.
        FrameLayout container = new FrameLayout(page);
        page.setContentView(container);
        AdvertiseManager.showBannerAds(container, items, AdvertiseManager.createPositionBundle("test"), 1080, new NormalAdvertiseListener<BaseAdvertise>() {
            @Override
            public void onAdLoad(AdSdkType sdkType, AdType adType, String appId, String unitId) {
                events.add("loaded " + unitId);
            }

            @Override
            public void onAdExposure(AdSdkType sdkType, AdType adType, String appId, String unitId) {
            }

            @Override
            public void onADClicked(AdSdkType sdkType, AdType adType, String appId, String unitId) {
            }

            @Override
            public void onAdError(AdvertiseError error) {
                events.add("error " + error.errorCode);
            }
        });
        // Advances the main looper five seconds of virtual time, so posted loads and listener
        // calls run before show returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return container;
    }

    @Test
    public void bannerLoadsIntoThePagesContainer() {
        FrameLayout container = show(Arrays.asList(item(AdType.BANNER, "banner_unit")));

        // Exactly one load and no error: the single item is enough.
        assertEquals(Arrays.asList("loaded banner_unit"), events);
        // A loaded banner leaves at least one child view in the container.
        assertTrue(container.getChildCount() > 0);
    }

    @Test
    public void nativeAdBetweenChaptersLoadsThemesAndIsReleased() {
        // The reader's ad page (AdvertiseParagraph): load into its container, restyle for night,
        // release on detach.
        FrameLayout container = show(Arrays.asList(item(AdType.NATIVE, "native_unit")));
        assertEquals(Arrays.asList("loaded native_unit"), events);
        assertTrue(container.getChildCount() > 0);

        AdvertiseManager.applyStyleChange(container, true);
        // After the night restyle, clearGroup takes the ad out of the container and leaves it with
        // no children.
        AdvertiseManager.clearGroup(container);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void failedLoadsFallThroughToNoAd() {
        // Loads now fail, so both banner items are tried without success.
        ATSDK.failLoad = true;
        show(Arrays.asList(item(AdType.BANNER, "banner_a"), item(AdType.BANNER, "banner_b")));

        // Two failed items still give the listener a single event, an error, rather than one error
        // per item.
        assertEquals(1, events.size());
        assertTrue(events.get(0), events.get(0).startsWith("error "));
    }

    @Test
    public void splashItemPlacedLikeABannerEndsInNoAd() {
        // A SPLASH item given to the banner path loads nothing; the listener's only event is error
        // 9999.
        show(Arrays.asList(item(AdType.SPLASH, "splash_unit")));

        assertEquals(Arrays.asList("error 9999"), events);
    }
}
