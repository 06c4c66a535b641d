/*
 * Shows a loaded rewarded ad and forwards its full-screen, paid and reward callbacks to the
 * caller's listener, reporting each step through AdmobLogHelper into the same Bundle. The listener
 * sits in a field set just before show; dismissal or a show failure clears it, after which late
 * callbacks are traced but not forwarded. dispose only drops the reference to the SDK ad.
 */
package com.tormelin.advertise.admob;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.tormelin.advertise.AdvertiseError;
import com.tormelin.advertise.AdSdkType;
import com.tormelin.advertise.AdType;
import com.tormelin.advertise.AdvertiseCallback;
import com.tormelin.advertise.NormalAdvertiseListener;
import com.tormelin.advertise.RewardAdvertise;
import com.tormelin.advertise.RewardVediolAdvertiseListener;
import com.tormelin.commonlib.common.AppCommonUtils;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;

import java.util.Map;

public class AdmobRewardedAd extends RewardAdvertise {

    public RewardedAd rewardedAd;

    /**
     * Set just before show and cleared on dismiss, on show failure or when show throws; while
     * null, every callback stops after its trace line.
     */
    private RewardVediolAdvertiseListener listener = null;

    @Override
    public void showAd(Activity activity, Bundle bundle, @NonNull RewardVediolAdvertiseListener advertiseListener) {
        // Nothing is shown or reported when the activity is gone or no ad is held, and the
        // listener is not called in either case.
        if (AppCommonUtils.isActivityGone(activity)) {
            return;
        }

        if (rewardedAd == null) {
            return;
        }
        // Captured so the callbacks can still read the ad's unit id and response info after
        // dispose sets the field to null.
        final RewardedAd ad = rewardedAd;

        AdTrace.logAdShowDefault("AdmobRewardResult", "RewardedAd.show()：" + activity);

        // Attached before show so that the showed, failed and dismissed events of this showing
        // reach the listener.
        rewardedAd.setFullScreenContentCallback(
                new FullScreenContentCallback() {
                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Exposure does not clear the listener, because dismiss, paid and reward
                        // events still follow.
                        NormalAdvertiseListener l = listener;
                        AdTrace.trace("AdmobRewardResult", "onAdShowedFullScreenContent() "
                                + l
                        );
                        if (null == l) {
                            return;
                        }

                        l.onAdExposure(AdSdkType.ADMOB, AdType.REWARDED_VIDEO, AdmobUtils.placementId, placementId);
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        AdvertiseCallback l = listener;
                        AdTrace.trace("AdmobRewardResult", "onAdFailedToShowFullScreenContent() "
                                + l
                        );
                        if (null == l) {
                            return;
                        }

                        // Cleared before reporting so the showing ends with one terminal event; a
                        // later dismiss finds null and stops after tracing.
                        listener = null;

                        //report
                        AdmobLogHelper.logAdOpenFail(bundle,  placementId, ad.getResponseInfo(),adError, l);
                        l.onAdError(new AdvertiseError(AdSdkType.ADMOB, AdType.REWARDED_VIDEO, AdmobUtils.placementId, placementId, adError.getCode(), adError.getMessage(), adError));
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        NormalAdvertiseListener l = listener;
                        AdTrace.trace("AdmobRewardResult", "onAdDismissedFullScreenContent()"
                                + l
                        );
                        if (null == l) {
                            return;
                        }
                        // Clearing here ends the showing: paid or reward events that arrive later
                        // are traced but not forwarded.
                        listener = null;

                        //report
                        AdmobLogHelper.logAdClose(bundle,  placementId, ad.getResponseInfo(), l);
                        l.onAdClose(AdSdkType.ADMOB, AdType.REWARDED_VIDEO, AdmobUtils.placementId, placementId);
                    }
                });

        rewardedAd.setOnPaidEventListener(new OnPaidEventListener() {
            @Override
            public void onPaidEvent(@NonNull AdValue adValue) {
                // The open-success report is built before the null check; with a null listener
                // logAdOpenSuccess fills the Bundle but sends no event.
                NormalAdvertiseListener l = listener;

                //report
                AdmobLogHelper.logAdOpenSuccess(bundle, ad.getAdUnitId(), adValue, ad.getResponseInfo(),l);

                AdTrace.trace("AdmobRewardResult", "onPaidEvent() "
                        + l
                );
                if (null == l) {
                    return;
                }

                // The paid value and response info are turned into a map by AdmobUtils and passed
                // to onPayEvent.
                Map<String, Object> value = AdmobUtils.toPaidEventMap(adValue, ad.getResponseInfo());
                l.onPayEvent(AdSdkType.ADMOB, AdType.REWARDED_VIDEO, AdmobUtils.placementId, placementId, value);
            }
        });

        try {
            // Assigned before show so that callbacks fired from inside show already find the
            // listener.
            this.listener = advertiseListener;
            rewardedAd.show(activity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    RewardVediolAdvertiseListener l = listener;
                    AdTrace.trace("AdmobRewardResult", "onUserEarnedReward() "
                            + l
                    );
                    if (null == l) {
                        return;
                    }

                    //report
                    AdmobLogHelper.logRewardEarn(bundle, ad.getAdUnitId(), ad.getResponseInfo(),l);

                    rewardItem.getAmount();
                    rewardItem.getType();
                    l.onAdReward(AdSdkType.ADMOB, AdType.REWARDED_VIDEO, AdmobUtils.placementId, placementId);
                }
            });
        } catch (Throwable throwable) {
            // If show throws, the listener is dropped and no error is forwarded, so the caller
            // gets no callback for this attempt.
            listener = null;
            throwable.printStackTrace();
        }
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public void dispose() {
        AdTrace.trace("AdmobRewardResult", "dispose() " );
        rewardedAd = null;
    }
}
