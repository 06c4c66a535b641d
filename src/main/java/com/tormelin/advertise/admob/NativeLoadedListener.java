/*
 * Receives each native ad that loads successfully for a request started by AdmobNativeImpl.loadAd.
 * If the requesting activity is gone, it destroys the ad and clears the shared callback holder.
 * Otherwise it logs the load, attaches a PaidEventListener, wraps the ad in an AdmobNativeAd and
 * passes it to the callback. PaidEventListener later reads callbackHolder, bundle and placementId
 * through this object.
 */
package com.tormelin.advertise.admob;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.tormelin.advertise.AdSdkType;
import com.tormelin.advertise.AdType;
import com.tormelin.advertise.AdvertiseCallback;
import com.tormelin.commonlib.common.AppCommonUtils;
import com.google.android.gms.ads.nativead.NativeAd;

import java.lang.ref.WeakReference;

class NativeLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    final  AdmobNativeImpl impl;
    /**
     * Weak so a late load does not keep the requesting context reachable; the context is read back
     * only when the ad arrives.
     */
    final  WeakReference contextRef;
    final  AdmobValueHolder callbackHolder;
    final  AdTrace trace;
    final  Bundle bundle;
    final  String placementId;

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        Context context = (Context) contextRef.get();
        // The requesting screen is gone: drop the ad and release the listener
        if (AppCommonUtils.isContextActivityGone(context)) {
            nativeAd.destroy();
            // Clearing the holder also stops the loader's AdListener from reaching the callback
            // for this request.
            callbackHolder.clear();
        } else {
            AdvertiseCallback callback = (AdvertiseCallback) callbackHolder.get();
            // The thread check is only logged; the callback below runs on whatever thread delivers
            // this load.
            boolean isMainThread = Looper.getMainLooper() == Looper.myLooper();
            trace.logEndResult("AdmobNativeImpl", "onNativeAdLoaded, " + callback + ", isMainLooper:" + isMainThread);
            AdmobLogHelper.logAdLoadSuccess(bundle, placementId, nativeAd.getResponseInfo(), callback);
            // If the holder was already cleared, the ad is logged as loaded, then destroyed.
            if (callback != null) {
                // Set before the callback sees the ad, so a listener is already in place once the
                // caller starts using it.
                nativeAd.setOnPaidEventListener(new PaidEventListener(this, nativeAd));
                AdmobNativeAd admobNativeAd = new AdmobNativeAd();
                admobNativeAd.nativeAd = nativeAd;
                admobNativeAd.sdkType = AdSdkType.ADMOB;
                admobNativeAd.adType = AdType.NATIVE;
                admobNativeAd.unitId = AdmobUtils.placementId;
                admobNativeAd.placementId = placementId;
                // The ad gets the same holder that the loader's listeners and PaidEventListener
                // read the callback from.
                admobNativeAd.releaser = callbackHolder;
                callback.onAdLoad(admobNativeAd);
            } else {
                nativeAd.destroy();
            }
        }
    }

    NativeLoadedListener(AdmobNativeImpl impl, WeakReference contextRef, AdmobValueHolder callbackHolder, AdTrace trace, Bundle bundle, String placementId) {
        this.impl = impl;
        this.contextRef = contextRef;
        this.callbackHolder = callbackHolder;
        this.trace = trace;
        this.bundle = bundle;
        this.placementId = placementId;
    }
}
