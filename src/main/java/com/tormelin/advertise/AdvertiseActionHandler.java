package com.tormelin.advertise;

import android.os.Bundle;

import java.util.Map;

import com.tormelin.commonlib.ndaction.NdActionHandler;

/**
 * Forwards load, event, pay and ready notifications to the shared helpers. Click, reward,
 * exposure, close and error do nothing unless a subclass overrides them. Being an NdActionHandler,
 * it is handed to executeNdAction / dispatchWithHandler, where the ad action finds these callbacks
 * on the handler it was given.
 */
public abstract class AdvertiseActionHandler extends NdActionHandler implements RewardVediolAdvertiseListener {

    @Override
    public void onAdLoad(AdSdkType sdkType, AdType adType, String unitId, String placementId) {
        AdListenerHelper.notifyAdLoad(this, sdkType, adType, unitId, placementId);
    }

    @Override
    public void onADClicked(AdSdkType sdkType, AdType adType, String unitId, String placementId) {

    }

    @Override
    public void onEvent(String name, Bundle bundle) {
        AdListenerHelper.notifyAdEvent(this, name, bundle);
    }

    @Override
    public void onAdReward(AdSdkType sdkType, AdType adType, String unitId, String placementId) {

    }

    @Override
    public void onAdExposure(AdSdkType sdkType, AdType adType, String unitId, String placementId) {

    }

    @Override
    public void onAdClose(AdSdkType sdkType, AdType adType, String unitId, String placementId) {

    }

    @Override
    public void onAdError(AdvertiseError adError) {

    }

    @Override
    public void onPayEvent(AdSdkType sdkType, AdType adType, String unitId, String placementId, Map param) {
        NormalAdListenerHelper.notifyNormalAdEvent(this, sdkType, adType, unitId, placementId, param);
    }

    /**
     * This overload receives the loaded ad object itself, unlike the four-argument load notice
     * above. It goes to the normal-ad ready helper.
     */
    @Override
    public void onAdLoad(RewardAdvertise baseAdvertise) {
        NormalAdListenerHelper.notifyNormalAdReady(this, baseAdvertise);
    }
}
