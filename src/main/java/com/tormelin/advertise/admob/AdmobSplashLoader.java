/*
 * Loads an app open ad for the splash screen and delivers it to the callback as an AdmobSplashAd,
 * or an AdvertiseError on failure, logging both outcomes through AdmobLogHelper and the tracer.
 * The request goes out with the application context and an ad unit id resolved by AdUnitIds from
 * the placement id, while the results carry the placement id as passed.
 */
package com.tormelin.advertise.admob;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.tormelin.advertise.AdvertiseError;
import com.tormelin.advertise.AdSdkType;
import com.tormelin.advertise.AdType;
import com.tormelin.advertise.AdvertiseCallback;
import com.tormelin.advertise.BaseAdvertise;
import com.tormelin.commonlib.utils.StringUtil;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public class AdmobSplashLoader {
    private static final String TAG = "AdmobSplashImpl";

    public boolean loadSplash(Context context, String placementId, Bundle data, @NonNull AdvertiseCallback<BaseAdvertise> callback, AdTrace tracer) {
        // Only a null context returns false; true is returned even when the load call throws, and
        // then the callback is never called.
        if (null == context) {
            return false;
        }

        //1  广告请求的默认配置
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        AdRequestHelper.applyContentUrl(adRequestBuilder, data);
        final AdRequest request = adRequestBuilder.build();

        try {
            AppOpenAd.AppOpenAdLoadCallback appOpenAdLoadCallback =
                    new AppOpenAd.AppOpenAdLoadCallback() {
                        @Override
                        public void onAdLoaded(
                                @NonNull AppOpenAd ad) {
                            // Both outcomes report to AdmobLogHelper before the tracer, using the
                            // caller's data Bundle.
                            AdmobLogHelper.logAdLoadSuccess(data, ad.getAdUnitId(), ad.getResponseInfo(), callback);
                            tracer.logEndSuccess(TAG);
                            // Called when an app open ad has loaded.

                            AdmobSplashAd splashAd = new AdmobSplashAd();
                            splashAd.sdkType = AdSdkType.ADMOB;
                            splashAd.adType = AdType.SPLASH;
                            splashAd.placementId = placementId;
                            splashAd.unitId = AdmobUtils.placementId;
                            splashAd.appOpenAd = ad;

                            // Unlike the failure path, callback is used without a null check,
                            // relying on the @NonNull contract of the parameter.
                            callback.onAdLoad(splashAd);
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            AdmobLogHelper.logAdLoadFail(data, loadAdError, placementId, callback);
                            tracer.logEndError(TAG, StringUtil.join("error_code=", loadAdError.getCode(), ",error_msg=", loadAdError.getMessage()));
                            if (callback != null) {
                                // Called when an app open ad has failed to load.
                                callback.onAdError(new AdvertiseError(AdSdkType.ADMOB, AdType.SPLASH, AdmobUtils.placementId, placementId, loadAdError.getCode(), loadAdError.getMessage(), loadAdError.getResponseInfo()));
                            }
                        }
                    };
            // The id handed to the SDK is resolved for the splash type by AdUnitIds, so it can
            // differ from the placementId stored on the AdmobSplashAd and in errors.
            AppOpenAd.load(
                    context.getApplicationContext(), AdUnitIds.resolveAdUnitId(AdType.SPLASH, placementId), request, 1, appOpenAdLoadCallback);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        return true;
    }
}
