/*
 * Forwards every reward-listener callback unchanged to one wrapped listener, which may be null.
 * Each method checks that field first, so with no listener, or after clear(), callbacks are
 * dropped silently. Arguments such as the payInfo map are passed on as the same references.
 */
package com.tormelin.advertise;

import android.os.Bundle;

import java.util.Map;

public class RewardVideoAdvertiseAdapter implements RewardVediolAdvertiseListener {


    /**
     * The only forwarding target. It is set by the constructor and nulled by clear.
     */
    private RewardVediolAdvertiseListener iAdvertiseRewardListener;

    /**
     * Callbacks of this adapter all do nothing unless a subclass overrides them.
     */
    public RewardVideoAdvertiseAdapter() {
        this(null);
    }

    public RewardVideoAdvertiseAdapter(RewardVediolAdvertiseListener iAdvertiseRewardListener) {
        this.iAdvertiseRewardListener = iAdvertiseRewardListener;
    }

    /**
     * Drops this adapter's reference to the listener, so no later callback reaches it.
     */
    public void clear() {
        if (iAdvertiseRewardListener != null) {
            iAdvertiseRewardListener = null;
        }
    }

    @Override
    public void onADClicked(AdSdkType sdkType, AdType adType, String adAppId, String adUnitId) {

        if (iAdvertiseRewardListener != null) {
            iAdvertiseRewardListener.onADClicked(sdkType, adType, adAppId, adUnitId);
        }
    }

    @Override
    public void onAdClose(AdSdkType sdkType, AdType adType, String adAppId, String adUnitId) {

        if (iAdvertiseRewardListener != null) {

            iAdvertiseRewardListener.onAdClose(sdkType, adType, adAppId, adUnitId);
        }
    }

    @Override
    public void onAdError(AdvertiseError error) {
        if (iAdvertiseRewardListener != null) {
            iAdvertiseRewardListener.onAdError(error);
        }
    }

    @Override
    public void onAdExposure(AdSdkType sdkType, AdType adType, String adAppId, String adUnitId) {
        if (iAdvertiseRewardListener != null) {


            iAdvertiseRewardListener.onAdExposure(sdkType, adType, adAppId, adUnitId);
        }
    }

    @Override
    public void onAdReward(AdSdkType sdkType, AdType adType, String adAppId, String adUnitId) {
        if (iAdvertiseRewardListener != null) {
            iAdvertiseRewardListener.onAdReward(sdkType, adType, adAppId, adUnitId);
        }
    }

    @Override
    public void onAdLoad(AdSdkType sdkType, AdType adType, String adAppId, String adUnitId) {
        if (iAdvertiseRewardListener != null) {
            iAdvertiseRewardListener.onAdLoad(sdkType, adType, adAppId, adUnitId);
        }
    }

    /**
     * This overload passes the loaded ad itself, while the onAdLoad above passes only SDK, type
     * and ids.
     */
    @Override
    public void onAdLoad(RewardAdvertise loadedAdvertise) {
        if (iAdvertiseRewardListener != null) {
            iAdvertiseRewardListener.onAdLoad(loadedAdvertise);
        }
    }


    @Override
    public void onEvent(String eventName, Bundle param) {
        if (iAdvertiseRewardListener != null) {
            iAdvertiseRewardListener.onEvent(eventName, param);
        }
    }

    /**
     * payInfo goes through as the same map object, so changes the target makes are visible to the
     * caller.
     */
    @Override
    public void onPayEvent(AdSdkType sdkType, AdType adType, String adAppId, String adUnitId, Map<String, Object> payInfo) {
        if (iAdvertiseRewardListener != null) {
            iAdvertiseRewardListener.onPayEvent(sdkType, adType, adAppId, adUnitId, payInfo);
        }
    }

}
