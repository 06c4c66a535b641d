/*
 * Wraps a loaded app-open ad so it can be shown through the reward-ad interface. showAd attaches
 * full-screen and paid-event callbacks to the SDK ad, stores the caller's listener, then shows the
 * ad. Each callback reads the stored listener and does nothing once it is null. A failure to show
 * or a dismissal clears it, so only the first of those two reaches the caller, while exposure and
 * paid events pass through as long as it is set. isReady measures the age of the ad from loadTime.
 */
package com.tormelin.advertise.admob;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.tormelin.advertise.AdSdkType;
import com.tormelin.advertise.AdType;
import com.tormelin.advertise.AdvertiseCallback;
import com.tormelin.advertise.AdvertiseError;
import com.tormelin.advertise.NormalAdvertiseListener;
import com.tormelin.advertise.RewardAdvertise;
import com.tormelin.advertise.RewardVediolAdvertiseListener;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Map;

public class AdmobSplashAd extends RewardAdvertise {
    /**
     * Must be assigned before showAd, which dereferences it without a null check.
     */
    public AppOpenAd appOpenAd;
    /**
     * Set only between the show call and the first failure or dismissal; while null, every SDK
     * callback is dropped.
     */
    private RewardVediolAdvertiseListener listener = null;
    /**
     * Taken when the object is constructed; isReady measures elapsed time from this value.
     */
    public long loadTime = System.currentTimeMillis();

    @Override
    public void showAd(Activity activity, Bundle extras, RewardVediolAdvertiseListener l) {
        AdTrace.logAdShowDefault("AdmobSplashResult", "AppOpenAd.show()");
        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {

            /** Called when the ad failed to show full screen content. */
            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                // Copying to a local before clearing the field makes this callback deliver at most
                // once, and a later dismissal then finds no listener.
                AdvertiseCallback listener = AdmobSplashAd.this.listener;
                AdTrace.trace(
                        "AdmobSplashResult", "onAdFailedToShowFullScreenContent() " + listener);
                if (listener == null) {
                    return;
                }
                AdmobSplashAd.this.listener = null;
                AdmobLogHelper.logAdOpenFail(extras, placementId, appOpenAd.getResponseInfo(), adError, listener);
                // The error carries both the shared AdmobUtils.placementId and this ad's own
                // placementId, plus the SDK error code and text.
                listener.onAdError(new AdvertiseError(AdSdkType.ADMOB, AdType.SPLASH, AdmobUtils.placementId, placementId, adError.getCode(), adError.toString(), adError));
            }

            /** Called when full screen content is shown. */
            @Override
            public void onAdShowedFullScreenContent() {
                NormalAdvertiseListener listener = AdmobSplashAd.this.listener;
                AdTrace.trace(
                        "AdmobSplashResult", "onAdShowedFullScreenContent() " + listener);
                if (listener == null) {
                    return;
                }
                // Exposure leaves the listener attached so that the paid event and dismissal that
                // follow can still reach it.
                listener.onAdExposure(AdSdkType.ADMOB, AdType.SPLASH, AdmobUtils.placementId, placementId);
            }

            /** Called when full screen content is dismissed. */
            @Override
            public void onAdDismissedFullScreenContent() {
                NormalAdvertiseListener listener = AdmobSplashAd.this.listener;
                AdTrace.trace("AdmobSplashResult", "onAdDismissedFullScreenContent() " + listener);
                if (listener == null) {
                    return;
                }
                // Cleared before logging and notifying, so a repeated dismissal callback is
                // ignored.
                AdmobSplashAd.this.listener = null;
                AdmobLogHelper.logAdClose(extras, placementId, appOpenAd.getResponseInfo(), listener);
                listener.onAdClose(AdSdkType.ADMOB, AdType.SPLASH, AdmobUtils.placementId, placementId);
            }
        });
        appOpenAd.setImmersiveMode(true);

        appOpenAd.setOnPaidEventListener(
                new com.google.android.gms.ads.OnPaidEventListener() {
                    @Override
                    public void onPaidEvent(@NonNull AdValue adValue) {
                        // Revenue that arrives after a dismissal or a failure to show finds a null
                        // listener and is neither logged nor forwarded.
                        NormalAdvertiseListener listener = AdmobSplashAd.this.listener;
                        AdTrace.trace(
                                "AdmobSplashResult", "onPaidEvent() " + listener);
                        if (listener == null) {
                            return;
                        }
                        AdmobLogHelper.logAdOpenSuccess(extras, appOpenAd.getAdUnitId(), adValue, appOpenAd.getResponseInfo(), listener);
                        // Turns the SDK value and response info into the plain map that onPayEvent
                        // hands to the listener.
                        Map<String, Object> adUpdateInfo = AdmobUtils.toPaidEventMap(adValue, appOpenAd.getResponseInfo());
                        listener.onPayEvent(AdSdkType.ADMOB, AdType.SPLASH, AdmobUtils.placementId, placementId, adUpdateInfo);
                    }
                });
        try {
            // The listener is stored before show so callbacks fired during show can find it; if
            // show throws, it is cleared and the caller gets no callback.
            this.listener = l;
            appOpenAd.show(activity);
        }catch (Throwable e){
            this.listener = null;
            e.printStackTrace();
        }
    }

    @Override
    public boolean isReady() {
        // Returns true only after more than 4 hours (14,400,000 ms): loaded 5 hours ago gives
        // 18,000,000 ms and true, loaded 1 hour ago gives false.
        return (System.currentTimeMillis() - loadTime) > 4 * 60 * 60 * 1000L;
    }


}
