/*
 * Stand-in for Google Mobile Ads' RewardedAd. load() reports loaded (or failed, when
 * MobileAds.failLoad is set) on the main looper. show() puts a plain full-screen placeholder over
 * the activity and reports, in the SDK's order: showed, impression, paid event, then (once the
 * "video" has played) the earned reward, and dismissed when the placeholder closes.
 */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.StandInFullScreen;

public class RewardedAd {
    private final String adUnitId;
    private final ResponseInfo responseInfo = new ResponseInfo();
    private FullScreenContentCallback callback;
    private OnPaidEventListener paidListener;
    private boolean shown;

    RewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * The request is ignored in this stub; the SDK sends it with the load.
     */
    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback loadCallback) {
        MobileAds.post(() -> {
            if (MobileAds.failLoad) {
                loadCallback.onAdFailedToLoad(MobileAds.noFill());
            } else {
                loadCallback.onAdLoaded(new RewardedAd(adUnitId));
            }
        }, MobileAds.loadDelayMs);
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        this.paidListener = listener;
    }

    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        if (shown) {
            if (callback != null) {
                callback.onAdFailedToShowFullScreenContent(new com.google.android.gms.ads.AdError(1, "The ad has already been shown.", "com.google.android.gms.ads"));
            }
            return;
        }
        shown = true;
        boolean[] closed = {false};
        Dialog dialog = StandInFullScreen.show(activity, "Rewarded ad (stand-in) " + adUnitId,
                () -> {
                    if (callback != null) callback.onAdClicked();
                },
                () -> {
                    closed[0] = true;
                    if (callback != null) callback.onAdDismissedFullScreenContent();
                });
        if (callback != null) callback.onAdShowedFullScreenContent();
        if (callback != null) callback.onAdImpression();
        if (paidListener != null) paidListener.onPaidEvent(new AdValue());
        // In this stub the reward comes showMs after showing, and never if the placeholder is
        // closed first; the SDK grants it when the ad's own reward condition is met.
        MobileAds.post(() -> {
            if (closed[0]) {
                return;
            }
            if (rewardListener != null) rewardListener.onUserEarnedReward(new RewardItem());
            // The SDK leaves the ad up until the user closes it; this stub also dismisses it
            // showMs after the reward.
            MobileAds.post(() -> {
                if (dialog.isShowing()) dialog.dismiss();
            }, StandInFullScreen.showMs);
        }, StandInFullScreen.showMs);
    }
}
