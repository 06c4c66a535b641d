/*
 * Drives the TopOn reward-video and banner loaders through ATSDK, whose static failLoad flag makes
 * loads fail, and records what reaches the app's callbacks as strings in events and errors.
 * tearDown clears failLoad so later tests load normally. Each test builds an activity and starts a
 * load or a banner. It then advances the main looper five seconds so the callbacks posted there
 * run before the recorded sequence is compared.
 */
package com.tormelin.advertise.toponadvertise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.tormelin.advertise.AdSdkType;
import com.tormelin.advertise.AdType;
import com.tormelin.advertise.AdvertiseCallback;
import com.tormelin.advertise.AdvertiseError;
import com.tormelin.advertise.BaseAdvertise;
import com.tormelin.advertise.NormalAdvertiseListener;
import com.tormelin.advertise.RewardAdvertise;
import com.tormelin.advertise.RewardVideoAdvertiseAdapter;
import com.tormelin.advertise.toponadvertise.view.BannerAdWrapView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The TopOn loaders: a reward video loads, shows and grants its reward; a failed load reports the
 * SDK's error; a banner loads into its wrapper view inside the container.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TopOnAdsTest {

    /**
     * Callback names in arrival order; the tests compare the whole list, so both order and
     * duplicates matter.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Errors passed to onAdError; each test expects this empty unless the load was made to fail.
     */
    private final List<AdvertiseError> errors = new ArrayList<>();

    @After
    public void tearDown() {
        ATSDK.failLoad = false;
    }

    private static void idle() {
        // Runs everything posted to the main looper within the next five seconds of fake time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    /**
     * Builds a load callback that shows the ad as soon as it loads, so one load call drives load,
     * exposure, reward and close into events.
     */
    private AdvertiseCallback<BaseAdvertise> loadCallback(Activity activity) {
        return new AdvertiseCallback<BaseAdvertise>() {
            @Override
            public void onAdLoad(AdSdkType sdkType, AdType adType, String appId, String unitId) {
            }

            @Override
            public void onAdLoad(BaseAdvertise ad) {
                // placementId is recorded so the test can check that the requested unit id reached
                // the loaded ad.
                events.add("loaded " + ad.placementId);
                ((RewardAdvertise) ad).showAd(activity, null, new RewardVideoAdvertiseAdapter() {
                    @Override
                    public void onAdExposure(AdSdkType sdkType, AdType adType, String appId, String unitId) {
                        events.add("exposure");
                    }

                    @Override
                    public void onAdReward(AdSdkType sdkType, AdType adType, String appId, String unitId) {
                        // Records the ad type and unit id carried by the reward, so the test
                        // checks that both are passed through.
                        events.add("reward " + adType + " " + unitId);
                    }

                    @Override
                    public void onAdClose(AdSdkType sdkType, AdType adType, String appId, String unitId) {
                        events.add("close");
                    }
                });
            }

            @Override
            public void onEvent(String action, Bundle extras) {
            }

            @Override
            public void onAdError(AdvertiseError error) {
                errors.add(error);
            }
        };
    }

    @Test
    public void rewardVideoLoadsShowsAndGrantsTheReward() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // The call is expected to return true; the callbacks come only after idling.
        assertTrue(new RewardVideoLoader().loadRewardVideo(activity, "reward_unit", null, loadCallback(activity)));
        idle();

        // The show starts inside onAdLoad, so exposure, reward and close follow the load in this
        // order within one idle.
        assertEquals(Arrays.asList("loaded reward_unit", "exposure", "reward REWARDED_VIDEO reward_unit", "close"), events);
        assertTrue(errors.isEmpty());
    }

    @Test
    public void failedRewardLoadReportsTheSdkError() {
        // Set before the load so it fails; tearDown resets it.
        ATSDK.failLoad = true;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        new RewardVideoLoader().loadRewardVideo(activity, "reward_unit", null, loadCallback(activity));
        idle();

        // With no load there is no show and so no events, and exactly one error is reported.
        assertTrue(events.isEmpty());
        assertEquals(1, errors.size());
        AdvertiseError error = errors.get(0);
        // The error carries the SDK type, ad type and unit of the failed load, plus the code that
        // the failed load reported.
        assertEquals(AdSdkType.TOP_ON, error.sdkType);
        assertEquals(AdType.REWARDED_VIDEO, error.adType);
        assertEquals("reward_unit", error.unitId);
        assertEquals(4001, error.errorCode);
    }

    @Test
    public void bannerLoadsIntoItsWrapperAndReportsLoadThenExposure() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        // A placeholder child is added so the test can see that showing the banner leaves the
        // wrapper as the container's only child.
        container.addView(new FrameLayout(activity));

        NormalAdvertiseListener<BaseAdvertise> listener = new NormalAdvertiseListener<BaseAdvertise>() {
            @Override
            public void onAdLoad(AdSdkType sdkType, AdType adType, String appId, String unitId) {
                events.add("loaded " + adType + " " + unitId);
            }

            @Override
            public void onADClicked(AdSdkType sdkType, AdType adType, String appId, String unitId) {
                events.add("clicked");
            }

            @Override
            public void onAdExposure(AdSdkType sdkType, AdType adType, String appId, String unitId) {
                events.add("exposure");
            }

            @Override
            public void onAdError(AdvertiseError error) {
                errors.add(error);
            }
        };

        // showBanner is expected to return true at once; the load and exposure arrive after
        // idling.
        assertTrue(new TopOnBannerImpl().showBanner(container, "banner_unit", null, listener));
        idle();

        // The placeholder is gone, and the one remaining child is the wrapper view.
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof BannerAdWrapView);
        // Load is reported before exposure, each once; a stray click would show up here as an
        // extra entry.
        assertEquals(Arrays.asList("loaded BANNER banner_unit", "exposure"), events);
        assertTrue(errors.isEmpty());
    }

    /** The SDK's banner close reaches the listener as a close, not as a click. */
    @Test
    public void bannerCloseIsReportedAsClose() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        NormalAdvertiseListener<BaseAdvertise> listener = new NormalAdvertiseListener<BaseAdvertise>() {
            @Override
            public void onAdLoad(AdSdkType sdkType, AdType adType, String appId, String unitId) {
            }

            @Override
            public void onADClicked(AdSdkType sdkType, AdType adType, String appId, String unitId) {
                events.add("clicked");
            }

            @Override
            public void onAdExposure(AdSdkType sdkType, AdType adType, String appId, String unitId) {
            }

            @Override
            public void onAdClose(AdSdkType sdkType, AdType adType, String appId, String unitId) {
                events.add("closed " + adType + " " + unitId);
            }

            @Override
            public void onAdError(AdvertiseError error) {
                errors.add(error);
            }
        };
        // The banner is shown and loaded first so that its view exists inside the wrapper.
        new TopOnBannerImpl().showBanner(container, "banner_unit", null, listener);
        idle();

        // The container's first child is the wrapper, and the wrapper's first child is the SDK
        // banner view.
        ATBannerView banner = (ATBannerView) ((ViewGroup) container.getChildAt(0)).getChildAt(0);
        // The banner view's listener field is read by reflection and its onBannerClose called
        // directly, as the SDK would on a close.
        ReflectionHelpers.<ATBannerListener>getField(banner, "listener").onBannerClose(new ATAdInfo());
        // Only the close is recorded, with the banner type and unit, and no clicked entry.
        assertEquals(Arrays.asList("closed BANNER banner_unit"), events);
    }
}
