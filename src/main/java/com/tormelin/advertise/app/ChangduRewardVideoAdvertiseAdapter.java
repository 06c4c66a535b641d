/*
 * Reward-video listener that does app-side bookkeeping before forwarding each event to
 * RewardVideoAdvertiseAdapter. It sets and clears the reward-ad-showing flag on exposure and
 * close, and marks clicks. On a rewarded-video reward it restarts the freeze timers and notifies
 * cooling listeners. It also reports load time, analytics events, paid events and errors.
 */
package com.tormelin.advertise.app;

import android.os.Bundle;
import android.os.SystemClock;

import com.tormelin.advertise.AdvertiseError;
import com.tormelin.advertise.AdSdkType;
import com.tormelin.advertise.AdvertiseConfig;
import com.tormelin.advertise.AdType;
import com.tormelin.advertise.AdvertiseManager;
import com.tormelin.advertise.RewardAdvertiseHelper;
import com.tormelin.advertise.RewardAdvertise;
import com.tormelin.advertise.RewardVediolAdvertiseListener;
import com.tormelin.advertise.RewardVideoAdvertiseAdapter;
import com.tormelin.analytics.AdEventLogger;
import com.tormelin.analytics.Analytics;
import com.tormelin.commonlib.analytics.AnalyticsManager;
import com.tormelin.frame.MainThreadHelper;

import java.util.Map;

public class ChangduRewardVideoAdvertiseAdapter extends RewardVideoAdvertiseAdapter {
    /**
     * Load time is measured from construction of this adapter; built at 1000 and exposed at 3500
     * logs "2500".
     */
    long time = System.currentTimeMillis();

    public ChangduRewardVideoAdvertiseAdapter() {
        // A null listener is passed to the superclass unchanged.
        this(null);
    }

    public ChangduRewardVideoAdvertiseAdapter(RewardVediolAdvertiseListener listener) {
        super(listener);
    }


    @Override
    public void onAdLoad(RewardAdvertise rewardAds) {
        super.onAdLoad(rewardAds);
    }

    @Override
    public void onAdExposure(AdSdkType sdkType, AdType adType, String adUnitId, String placementId) {
        RewardAdvertiseHelper.isRewardAdShow = true;
        // The elapsed time is logged as a string under the given placement id.
        AdEventLogger.logEvent("rewardAdLoadTime", placementId, "rewardAdLoad", String.valueOf(System.currentTimeMillis() - time));
        super.onAdExposure(sdkType, adType, adUnitId, placementId);
    }

    @Override
    public void onAdReward(AdSdkType sdkType, AdType adType, String adUnitId, String placementId) {
        if (adType == AdType.REWARDED_VIDEO) {
            // Both freeze timestamps get the same elapsedRealtime value, so the freeze period
            // restarts at the reward; other ad types skip this.
            AdFreezeTimer.watchAdTime = SystemClock.elapsedRealtime();
            AdFreezeTimer.freezeBaseTime = AdFreezeTimer.watchAdTime;
            // The listener list is static, so listeners of both cooling instances are notified.
            AdColdStartManager.notifyCoolingReset();
        }
        super.onAdReward(sdkType, adType, adUnitId, placementId);
    }

    @Override
    public void onADClicked(AdSdkType sdkType, AdType adType, String adUnitId, String placementId) {
        // Nothing here resets this flag, so canShowRewardAd stays false after a click.
        AdvertiseConfig.adClicked = true;
        super.onADClicked(sdkType, adType, adUnitId, placementId);
    }

    @Override
    public void onEvent(String eventName, Bundle bundle) {
        // The event goes to app analytics first, then to the superclass.
        AnalyticsManager.getInstance().onEvent(MainThreadHelper.appContext, eventName, bundle);
        super.onEvent(eventName, bundle);
    }

    @Override
    public void onPayEvent(AdSdkType sdkType, AdType adType, String adUnitId, String placementId, Map<String, Object> adUpdateInfo) {
        // The paid event is reported with its revenue map before the superclass sees it.
        AdvertiseManager.reportPainEvent(placementId, adUpdateInfo);
        super.onPayEvent(sdkType, adType, adUnitId, placementId, adUpdateInfo);
    }

    @Override
    public void onAdError(AdvertiseError adError) {
        // Any failure while reporting, a null sdkType or adType included, is swallowed so
        // super.onAdError still runs.
        try {
            Analytics.reportAdError(adError.sdkType.ordinal(), adError.adType.ordinal(), adError.appId, adError.unitId,
                    adError.errorCode, "rewardAdShow");
        } catch (Throwable t) {
            t.getMessage();
        }
        super.onAdError(adError);
    }

    @Override
    public void onAdClose(AdSdkType sdkType, AdType adType, String adUnitId, String placementId) {

        // The showing flag is cleared before the superclass handles the close.
        RewardAdvertiseHelper.isRewardAdShow = false;
        super.onAdClose(sdkType, adType, adUnitId, placementId);
    }
}
