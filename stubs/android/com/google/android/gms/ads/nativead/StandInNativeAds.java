/*
 * Part of the Google Mobile Ads stand-in (not an SDK class): builds a stand-in NativeAd whose
 * impression and clicks reach the loader's AdListener.
 */
package com.google.android.gms.ads.nativead;

public final class StandInNativeAds {
    public static NativeAd create(String adUnitId, Runnable onImpression, Runnable onClick) {
        NativeAd ad = new NativeAd(adUnitId);
        ad.onImpression = onImpression;
        ad.onClick = onClick;
        return ad;
    }
}
