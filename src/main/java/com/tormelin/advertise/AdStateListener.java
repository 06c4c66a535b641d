package com.tormelin.advertise;

public interface AdStateListener {
    void onAdLoaded();
    void onAdOpened();
    void onAdClosed();
    /**
     * A failure carries a numeric code and a message instead of an AdvertiseError.
     */
    void onAdFailed(int code, String message);
    void onAdImpression();
    void onAdStart();
    void onAdEvent(String playerEvent, String eventName, int eventData);
}
