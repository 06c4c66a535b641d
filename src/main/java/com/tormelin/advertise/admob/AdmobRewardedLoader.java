/*
 * Loads rewarded ads in two ways. loadRewarded requests an ad for a container and, when the
 * callback is also a reward listener and the activity is still alive, shows it as soon as it
 * loads; a loading flag allows only one such request per loader at a time. preloadRewarded only
 * loads and hands an AdmobRewardedAd to the callback through AdmobRewardedCallback, which acts on
 * one result and then drops its references. Both paths report load success and failure through
 * AdmobLogHelper and the tracer.
 */
package com.tormelin.advertise.admob;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.tormelin.advertise.AdvertiseError;
import com.tormelin.advertise.AdSdkType;
import com.tormelin.advertise.AdType;
import com.tormelin.advertise.AdvertiseCallback;
import com.tormelin.advertise.BaseAdvertise;
import com.tormelin.advertise.RewardVediolAdvertiseListener;
import com.tormelin.commonlib.utils.StringUtil;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import com.tormelin.commonlib.common.ActivityUtils;

public class AdmobRewardedLoader {
    private static final String TAG = "AdmobRewardedImpl";
    /**
     * True from the start of loadRewarded until a load callback fires or load throws; meanwhile
     * further calls return true without a new request.
     */
    private boolean loading = false;

    public boolean loadRewarded(@NonNull ViewGroup container, String placementId, Bundle data, AdvertiseCallback callback, AdTrace tracer) {
        // A null container is the only case returning false; a call during an ongoing load returns
        // true, the same as a started one.
        if (null == container) {
            return false;
        }

        if (loading) {
            return true;
        }

        // Reset inside the two load callbacks, or when load throws.
        this.loading = true;

        AdManagerAdRequest.Builder adRequestBuilder = new AdManagerAdRequest.Builder();
        AdRequestHelper.applyContentUrl(adRequestBuilder, data);

        final AdManagerAdRequest request = adRequestBuilder.build();
        // The container's context is used both for the load and, once loaded, to find the activity
        // to show in.
        final Context context = container.getContext();
        try {
            RewardedAd.load(context, placementId, request,
                    new RewardedAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                            AdmobLogHelper.logAdLoadSuccess(data, rewardedAd.getAdUnitId(), rewardedAd.getResponseInfo(), callback);

                            tracer.logEndResult(TAG, "onAdLoaded");
                            // Cleared before the callback runs, so onAdLoad may start another
                            // load.
                            loading = false;
                            if (callback != null) {
                                callback.onAdLoad(AdSdkType.ADMOB, AdType.REWARDED_VIDEO, AdmobUtils.placementId, placementId);
                            }

                            // The activity is looked up only after loading; a finishing or
                            // destroyed activity, or a callback that is not a
                            // RewardVediolAdvertiseListener, leaves the loaded ad unshown.
                            Activity activity = ActivityUtils.getActivity(context);
                            if (!activity.isFinishing() && !activity.isDestroyed() && callback instanceof RewardVediolAdvertiseListener) {
                                //显示
                                AdmobRewardedAd ad = new AdmobRewardedAd();
                                ad.sdkType = AdSdkType.ADMOB;
                                ad.adType = AdType.REWARDED_VIDEO;
                                ad.placementId = placementId;
                                ad.unitId = AdmobUtils.placementId;
                                ad.rewardedAd = rewardedAd;
                                // The same data Bundle is passed on, so the open, close and reward
                                // reports extend the Bundle already filled by the load report.
                                ad.showAd(activity, data, (RewardVediolAdvertiseListener) callback);
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            tracer.logEndError(TAG, StringUtil.join("error_code=", loadAdError.getCode(), ",error_msg=", loadAdError.getMessage()));
                            AdmobLogHelper.logAdLoadFail(data, loadAdError, placementId, callback);

                            loading = false;
                            if (callback != null) {
                                callback.onAdError(new AdvertiseError(AdSdkType.ADMOB, AdType.REWARDED_VIDEO, AdmobUtils.placementId, placementId, loadAdError.getCode(), loadAdError.getMessage(), loadAdError.getResponseInfo()));
                            }
                        }
                    });
        } catch (Throwable e) {
            loading = false;
            e.printStackTrace();
        }

        // Also returned when load threw, in which case no callback follows.
        return true;
    }

    /**
     * There is no loading flag here, so repeated calls start parallel loads, each with its own
     * callback object.
     */
    public boolean preloadRewarded(Context context, String placementId, Bundle data, @NonNull AdvertiseCallback<BaseAdvertise> callback, AdTrace tracer) {
        if (null == context) {
            return false;
        }

        //1  广告请求的默认配置
        AdManagerAdRequest.Builder adRequestBuilder = new AdManagerAdRequest.Builder();
        AdRequestHelper.applyContentUrl(adRequestBuilder, data);
        final AdManagerAdRequest request = adRequestBuilder.build();

        try {
            RewardedAd.load(context, placementId, request, new AdmobRewardedCallback(placementId, data, callback, tracer));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        return true;
    }

    /**
     * Wraps the caller's callback for a preload; the disposed flag ensures only the first of
     * onAdLoaded and onAdFailedToLoad is acted on, and release then drops the callback and tracer.
     */
    private static class AdmobRewardedCallback extends RewardedAdLoadCallback {
        private boolean disposed = false;
        private Bundle extras;
        private AdvertiseCallback<BaseAdvertise> callback;
        private AdTrace tracer;
        private String adUnitId;

        AdmobRewardedCallback(String adUnitId,  Bundle extras, AdvertiseCallback<BaseAdvertise> callback, AdTrace tracer) {
            this.extras = extras;
            this.callback = callback;
            this.tracer = tracer;
            this.adUnitId = adUnitId;
        }

        private void release() {
            callback = null;
            tracer = null;
            disposed = true;
            adUnitId = null;
        }

        @Override
        public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
            if (disposed) {
                return;
            }

            try {
                tracer.logEndSuccess(TAG);
                AdmobLogHelper.logAdLoadSuccess(extras, rewardedAd.getAdUnitId(),
                        rewardedAd.getResponseInfo(),callback);
                if (callback != null) {
                    AdmobRewardedAd ad = new AdmobRewardedAd();
                    ad.sdkType = AdSdkType.ADMOB;
                    ad.adType = AdType.REWARDED_VIDEO;
                    ad.placementId = adUnitId;
                    ad.unitId = AdmobUtils.placementId;
                    ad.rewardedAd = rewardedAd;
                    callback.onAdLoad(ad);
                }
            } finally {
                // Run in finally so the references are dropped even if onAdLoad throws.
                release();
            }
        }

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            if (disposed) {
                return;
            }

            try {
                AdmobLogHelper.logAdLoadFail(extras, loadAdError, adUnitId, callback);
                if (callback != null) {
                    // Here the tracer line is written only when a callback is present, unlike the
                    // success path, which always traces.
                    tracer.logEndError(TAG, StringUtil.join("error_code=", loadAdError.getCode(), ",error_msg=", loadAdError.getMessage()));
                    callback.onAdError(new AdvertiseError(AdSdkType.ADMOB, AdType.REWARDED_VIDEO, AdmobUtils.placementId, adUnitId, loadAdError.getCode(), loadAdError.getMessage(), loadAdError.getResponseInfo()));
                }
            } finally {
                release();
            }
        }
    }
}
