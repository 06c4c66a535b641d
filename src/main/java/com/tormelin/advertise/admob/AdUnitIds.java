package com.tormelin.advertise.admob;

import com.tormelin.advertise.AdType;
import com.tormelin.advertise.AdvertiseConfig;

/**
 * Picks the ad unit id a request is sent with: the placement as given, or AdMob's sample units
 * while AdvertiseConfig.testMode is on.
 */
class AdUnitIds {
    static final String TEST_APP_OPEN = "/6499/example/app-open";

    static String resolveAdUnitId(AdType adType, String placementId) {
        if (!AdvertiseConfig.testMode) {
            return placementId;
        }
        if (adType == AdType.NATIVE) {
            return AdmobNativeImpl.AD_UNIT_ID;
        }
        if (adType == AdType.SPLASH) {
            return TEST_APP_OPEN;
        }
        return placementId;
    }
}
