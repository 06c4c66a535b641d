/*
 * Abstract base for a single ad SDK's AdvertiseApi that answers with no-ops or nulls, so a
 * subclass overrides only what its SDK offers. requestAdvertise, getSupportSdk and registerWebView
 * go through the same AdvertiseStubs helpers as the stub implementation. requestAd, isSupport and
 * configAdvertise stay abstract.
 */
package com.tormelin.advertise;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

public abstract class AdvertiseApiAdapter implements AdvertiseApi {
    @Override
    public <T extends BaseAdvertise> boolean requestAdvertise(Context activity, AdSdkType sdkType, AdType adType, String adUnitId, Bundle extras, AdvertiseCallback<T> callback) {
        // The shared request path lives in AdvertiseStubs, so this class and the stub behave
        // the same way.
        return AdvertiseStubs.requestAd(this, activity, sdkType, adType, adUnitId, extras, callback);
    }

    @Override
    public RewardAd loadRewardAd(Context context, String adUnitId, AdSdkType adSdkType, AdStateListener listener, boolean preload) {
        // A null result makes AdvertiseFactory's group move on to the next implementation.
        return null;
    }

    @Override
    public AdSdkType getSupportSdk() {
        return AdvertiseStubs.getSdkType(this);
    }

    @Override
    public void init(Context context, SdkEventListener sdkEventListener) {
    }

    @Override
    public void bindView(View container, int adSupportType, String action) {

    }

    @Override
    public void registerWebView(WebView webView) {
        AdvertiseStubs.attachWebView(this, webView);
    }

    @Override
    public void loadFaceBookNativeAd(Context context, String placementID, ViewGroup container) {

    }

    @Override
    public View getAdView(Context context, int adSupportType, String action, int width) {
        return null;
    }
}
