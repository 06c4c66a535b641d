/*
 * Stand-in for Google Mobile Ads' AppOpenAd. load() reports loaded (or failed, when
 * MobileAds.failLoad is set) on the main looper. show() puts a plain full-screen placeholder over
 * the activity and reports showed, impression and the paid event, then dismissed when it closes.
 */
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.StandInFullScreen;

public class AppOpenAd {
    private final String adUnitId;
    private final ResponseInfo responseInfo = new ResponseInfo();
    private FullScreenContentCallback callback;
    private OnPaidEventListener paidListener;

    public abstract static class AppOpenAdLoadCallback {
        public void onAdLoaded(AppOpenAd ad) {
        }

        public void onAdFailedToLoad(LoadAdError loadAdError) {
        }
    }

    AppOpenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * The request and orientation are ignored in this stub; the SDK uses both for the load.
     */
    public static void load(Context context, String adUnitId, AdRequest request, int orientation, AppOpenAdLoadCallback loadCallback) {
        MobileAds.post(() -> {
            if (MobileAds.failLoad) {
                loadCallback.onAdFailedToLoad(MobileAds.noFill());
            } else {
                loadCallback.onAdLoaded(new AppOpenAd(adUnitId));
            }
        }, MobileAds.loadDelayMs);
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void setImmersiveMode(boolean immersiveMode) {
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        this.paidListener = listener;
    }

    /**
     * Unlike the SDK, this stub can show the same ad again instead of reporting that it was
     * already shown.
     */
    public void show(Activity activity) {
        android.app.Dialog dialog = StandInFullScreen.show(activity, "App open ad (stand-in) " + adUnitId,
                () -> {
                    if (callback != null) callback.onAdClicked();
                },
                () -> {
                    if (callback != null) callback.onAdDismissedFullScreenContent();
                });
        if (callback != null) callback.onAdShowedFullScreenContent();
        if (callback != null) callback.onAdImpression();
        if (paidListener != null) paidListener.onPaidEvent(new AdValue());
        // The SDK leaves the ad up until the user closes it; this stub also dismisses it after
        // StandInFullScreen.showMs.
        MobileAds.post(() -> {
            if (dialog.isShowing()) dialog.dismiss();
        }, StandInFullScreen.showMs);
    }
}
