/*
 * Placeholder implementation of AdvertiseApi: most methods do nothing, return null or report
 * false. Only getSupportSdk, registerWebView and requestAdvertise do work, each by passing this
 * instance to AdvertiseApiHelper. hideAd is an extra public method that also does nothing.
 */
package com.tormelin.advertise.app;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.tormelin.advertise.AdSdkType;
import com.tormelin.advertise.AdStateListener;
import com.tormelin.advertise.AdType;
import com.tormelin.advertise.AdvertiseApi;
import com.tormelin.advertise.AdvertiseApiHelper;
import com.tormelin.advertise.AdvertiseCallback;
import com.tormelin.advertise.RewardAd;
import com.tormelin.advertise.SdkEventListener;

public class AdvertiseApiStubImpl implements AdvertiseApi {

    @Override
    public AdSdkType getSupportSdk() {
        return AdvertiseApiHelper.resolveSupportSdk(this);
    }

    /**
     * Not an interface override and has no effect.
     */
    public void hideAd() {

    }

    @Override
    public boolean isSupport(AdSdkType sdkType, AdType adType) {
        // Every sdk and ad type pair is reported as unsupported.
        return false;
    }

    @Override
    public void init(Context context, SdkEventListener listener) {

    }

    @Override
    public RewardAd loadRewardAd(Context context, String placementId, AdSdkType sdkType, AdStateListener listener, boolean forceLoad) {
        // Always returns null and never calls the listener.
        return null;
    }

    @Override
    public void bindView(View view, int screenType, String pagePosition) {

    }

    @Override
    public View getAdView(Context context, int position, String placementId, int adViewType) {
        // No view is created for any position or placement.
        return null;
    }

    @Override
    public void loadFaceBookNativeAd(Context context, String placementId, ViewGroup adLayout) {

    }

    @Override
    public void registerWebView(WebView webView) {
        AdvertiseApiHelper.bindWebView(this, webView);
    }

    @Override
    public void requestAd(AdSdkType sdkType, AdType adType, String adUnitId, AdvertiseCallback callBack) {

    }

    @Override
    public boolean requestAdvertise(Context context, AdSdkType sdkType, AdType adType, String adUnitId, Bundle extras, AdvertiseCallback callBack) {
        // The only request path that does anything; the four-argument requestAd above ignores its
        // callback.
        return AdvertiseApiHelper.doRequestAdvertise(this, context, sdkType, adType, adUnitId, extras, callBack);
    }

    @Override
    public <T extends AdvertiseCallback> boolean configAdvertise(ViewGroup root, AdSdkType sdkType, AdType adType, String adUnit, Bundle extras, T callBack) {
        // Returns false without touching root or the callback.
        return false;
    }
}
