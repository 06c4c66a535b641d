/*
 * Static hooks that notify a NormalAdvertiseListener of a load, a ready ad, or an event carrying a
 * parameter Map. Every body is empty, so nothing reaches the listener through them.
 */
package com.tormelin.advertise;

import java.util.Map;

public final class NormalAdListenerHelper<T extends BaseAdvertise> {

    public static void notifyNormalAdLoad(NormalAdvertiseListener callback, AdSdkType sdkType, AdType adType, String unitId, String placementId) {
    }

    public static void notifyNormalAdReady(NormalAdvertiseListener callback, BaseAdvertise ad) {
    }

    public static void notifyNormalAdEvent(NormalAdvertiseListener callback, AdSdkType sdkType, AdType adType, String unitId, String placementId, Map params) {
    }
}
