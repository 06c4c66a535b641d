/*
 * Stand-in for Google Mobile Ads' AdLoader for native ads. loadAd() reports on the main looper
 * either a NativeAd to the OnNativeAdLoadedListener or, when MobileAds.failLoad is set,
 * onAdFailedToLoad to the AdListener; the ad's impression and clicks reach the AdListener.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.StandInNativeAds;

public class AdLoader {
    private final String adUnitId;
    private final NativeAd.OnNativeAdLoadedListener nativeListener;
    private final AdListener adListener;

    AdLoader(Builder builder) {
        this.adUnitId = builder.adUnitId;
        this.nativeListener = builder.nativeListener;
        this.adListener = builder.adListener;
    }

    /**
     * The request is ignored in this stub, while the SDK sends its targeting and extras with the
     * load.
     */
    public void loadAd(AdRequest request) {
        MobileAds.post(() -> {
            if (MobileAds.failLoad) {
                if (adListener != null) adListener.onAdFailedToLoad(MobileAds.noFill());
                return;
            }
            NativeAd ad = StandInNativeAds.create(adUnitId,
                    () -> {
                        if (adListener != null) adListener.onAdImpression();
                    },
                    () -> {
                        if (adListener != null) adListener.onAdClicked();
                    });
            if (adListener != null) adListener.onAdLoaded();
            if (nativeListener != null) nativeListener.onNativeAdLoaded(ad);
        }, MobileAds.loadDelayMs);
    }

    public static class Builder {
        final Context context;
        final String adUnitId;
        NativeAd.OnNativeAdLoadedListener nativeListener;
        AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.context = context;
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.nativeListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        /**
         * The options are dropped in this stub, while the SDK applies them to the native ads it
         * loads.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
