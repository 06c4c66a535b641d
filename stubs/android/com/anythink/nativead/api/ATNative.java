/*
 * Stand-in for TopOn's (AnyThink) ATNative loader. makeAdRequest() loads on the main looper and
 * reports loaded, after which getNativeAd() hands out one NativeAd; with ATSDK.failLoad set it
 * reports a load failure.
 */
package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.api.ATSDK;

public class ATNative {
    private final String placementId;
    private ATNativeNetworkListener listener;
    private NativeAd loaded;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setAdListener(ATNativeNetworkListener listener) {
        this.listener = listener;
    }

    public void makeAdRequest() {
        ATSDK.post(() -> {
            if (ATSDK.failLoad) {
                if (listener != null) listener.onNativeAdLoadFail(ATSDK.noFill());
                return;
            }
            loaded = new NativeAd(placementId);
            if (listener != null) listener.onNativeAdLoaded();
        }, ATSDK.loadDelayMs);
    }

    /** The loaded ad, handed out once; null when none is waiting. */
    public NativeAd getNativeAd() {
        NativeAd ad = loaded;
        loaded = null;
        return ad;
    }
}
