package com.tormelin.advertise.admob;

import android.os.Bundle;
import android.text.TextUtils;

import com.tormelin.advertise.AdvertiseKeys;
import com.google.android.gms.ads.AdRequest;

/**
 * Fills shared targeting into AdMob request builders.
 */
class AdRequestHelper {

    /**
     * Content URL targeting: the AD_CONTENT_URL the caller put in the extras, when there is one.
     */
    static void applyContentUrl(AdRequest.Builder builder, Bundle extras) {
        if (builder == null || extras == null) {
            return;
        }
        String contentUrl = extras.getString(AdvertiseKeys.AD_CONTENT_URL);
        if (!TextUtils.isEmpty(contentUrl)) {
            builder.setContentUrl(contentUrl);
        }
    }
}
