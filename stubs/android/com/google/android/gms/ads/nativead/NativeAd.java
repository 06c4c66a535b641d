/*
 * Stand-in for Google Mobile Ads' NativeAd: the texts of a loaded native ad, its paid-event
 * listener and destroy(). A NativeAdView reports the impression (and the paid event) when it is
 * given the ad.
 */
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

public class NativeAd {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    private final String adUnitId;
    private final ResponseInfo responseInfo = new ResponseInfo();
    private OnPaidEventListener paidListener;
    private boolean destroyed;
    Runnable onImpression;
    Runnable onClick;

    NativeAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getHeadline() {
        return "Native ad (stand-in)";
    }

    public String getBody() {
        return "Ad unit " + adUnitId;
    }

    public String getCallToAction() {
        return "Open";
    }

    public String getAdvertiser() {
        return "Stand-in advertiser";
    }

    public String getStore() {
        return null;
    }

    public Double getStarRating() {
        return 4.5;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        this.paidListener = listener;
    }

    public void destroy() {
        destroyed = true;
        paidListener = null;
    }

    /** Called by NativeAdView once the ad is on screen. */
    void recordImpression() {
        if (destroyed) {
            return;
        }
        if (onImpression != null) onImpression.run();
        if (paidListener != null) paidListener.onPaidEvent(new AdValue());
    }
}
