package com.tormelin.advertise;

import android.os.Bundle;

import java.util.Map;

/**
 * Callbacks of a shown ad on top of the load callbacks: click, exposure, close and the revenue
 * (pay) event. Loaded-ad delivery, events, close and pay default to doing nothing, so a caller
 * that only watches exposure and clicks need not write them.
 */
public interface NormalAdvertiseListener<T extends BaseAdvertise> extends AdvertiseCallback<T> {

    void onADClicked(AdSdkType sdkType, AdType adType, String adAppId, String adUnitId);

    void onAdExposure(AdSdkType sdkType, AdType adType, String adAppId, String adUnitId);

    default void onAdClose(AdSdkType sdkType, AdType adType, String adAppId, String adUnitId) {
    }

    default void onPayEvent(AdSdkType sdkType, AdType adType, String adAppId, String adUnitId, Map<String, Object> payInfo) {
    }

    @Override
    default void onAdLoad(T ad) {
    }

    @Override
    default void onEvent(String action, Bundle extras) {
    }
}
