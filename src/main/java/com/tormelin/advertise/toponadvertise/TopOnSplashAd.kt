/*
 * Holds a loaded TopOn splash ad with its identity fields set and shows it in a separate activity.
 * It starts TopOnSplashActivity and passes this ad and the listener through that activity's
 * companion setters.
 */
package com.tormelin.advertise.toponadvertise

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.anythink.splashad.api.ATSplashAd
import com.tormelin.advertise.AdSdkType
import com.tormelin.advertise.AdType
import com.tormelin.advertise.AdvertiseCallback
import com.tormelin.advertise.BaseAdvertise
import com.tormelin.advertise.RewardAdvertise
import com.tormelin.advertise.RewardVediolAdvertiseListener
import com.tormelin.advertise.toponadvertise.act.TopOnSplashActivity

class TopOnSplashAd(
    adUnitId: String,
    var splashAd: ATSplashAd?,
    val callback: AdvertiseCallback<BaseAdvertise>?
) : RewardAdvertise() {
    init {
        sdkType = AdSdkType.TOP_ON
        adType = AdType.SPLASH
        unitId = TopOnConfig.appId
        placementId = adUnitId
    }

    override fun showAd(act: Activity?, intent: Bundle?, listener: RewardVediolAdvertiseListener?) {
        // Any exception thrown while starting the activity is swallowed, and nothing is reported.
        runCatching {
            // If the ad is not ready, or there is no ad, nothing is shown and the listener is
            // never called.
            if (splashAd?.isAdReady == true) {
                val intent = Intent(act, TopOnSplashActivity::class.java)
                act?.startActivity(intent)

                // The setters run after startActivity, which returns before the new activity is
                // created, so the values are in place when it starts.
                TopOnSplashActivity.let {
                    it.setSplashAd(this@TopOnSplashAd)
                    it.setListener(listener)
                }
            }
        }
    }
}
