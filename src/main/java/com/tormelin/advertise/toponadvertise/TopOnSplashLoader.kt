/*
 * Loads a TopOn splash ad and reports the outcome through an AdvertiseCallback. loadSplash rejects
 * missing inputs, then creates an ATSplashAd and attaches SplashLoadListener before calling
 * loadAd. The listener wraps a loaded ad in TopOnSplashAd for onAdLoad, and turns a timeout or
 * no-fill into an AdvertiseError for onAdError.
 */
package com.tormelin.advertise.toponadvertise

import android.content.Context
import android.os.Bundle
import com.anythink.core.api.AdError
import com.anythink.splashad.api.ATSplashAd
import com.tormelin.advertise.AdSdkType
import com.tormelin.advertise.AdType
import com.tormelin.advertise.AdvertiseCallback
import com.tormelin.advertise.AdvertiseError
import com.tormelin.advertise.BaseAdvertise

class TopOnSplashLoader {
    private val tag = "TopOnSplashImpl"

    fun loadSplash(
        context: Context?,
        unitId: String?,
        localExtra: Bundle?,
        callback: AdvertiseCallback<BaseAdvertise>?
    ): Boolean {
        // Returns false, with no load started, when the context is null or the unit id is null or
        // empty.
        if (context == null || unitId == null || unitId.isEmpty()) {
            return false
        }
        val splashAd = ATSplashAd(context, unitId, null)
        // The listener is attached before loadAd so that every load outcome reaches it.
        splashAd.setAdListener(SplashLoadListener(unitId,splashAd, callback))
        splashAd.loadAd()
        return true
    }

    class SplashLoadListener(
        private val unitId: String,
        private val ad: ATSplashAd,
        private val callback: AdvertiseCallback<BaseAdvertise>?
    ) : SplashListenerAdapter() {

        /**
         * A timeout is reported with code 0 and a fixed message rather than SDK error details.
         */
        override fun onAdLoadTimeout() {
            callback?.onAdError(
                AdvertiseError(
                    AdSdkType.TOP_ON, AdType.SPLASH, TopOnConfig.appId, unitId,
                    0,
                    "请求超时"
                )
            )
        }

        /**
         * isTimeout is not checked, so a loaded ad is delivered even when this flag is true.
         */
        override fun onAdLoaded(isTimeout: Boolean) {
            val advertise = TopOnSplashAd(unitId,ad,callback)
            advertise.sdkType = AdSdkType.TOP_ON
            advertise.adType = AdType.SPLASH
            advertise.placementId = unitId
            advertise.unitId = TopOnConfig.appId
            // Unlike the error paths, this needs a non-null callback; a null one throws here.
            callback!!.onAdLoad(advertise)
        }

        /**
         * A missing error or error code is reported as code 0.
         */
        override fun onNoAdError(error: AdError?) {
            callback?.onAdError(
                AdvertiseError(
                    AdSdkType.TOP_ON, AdType.SPLASH, TopOnConfig.appId, unitId,
                    error?.code?.toInt() ?: 0,
                    error?.desc,
                    error?.fullErrorInfo
                )
            )
        }
    }
}
