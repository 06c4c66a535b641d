package com.tormelin.advertise;

/**
 * A reward ad handed out by AdvertiseApi.loadRewardAd. Null from an implementation means it does
 * not serve the request.
 */
public interface RewardAd {
}
