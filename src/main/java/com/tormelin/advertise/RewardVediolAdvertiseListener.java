/*
 * Adds a reward callback to the generic listener for RewardAdvertise results.
 */
package com.tormelin.advertise;

public interface RewardVediolAdvertiseListener extends NormalAdvertiseListener<RewardAdvertise>{

    /**
     * 广告奖励
     */
    void onAdReward(AdSdkType sdkType, AdType adType, String adAppId, String adUnitId);
}
