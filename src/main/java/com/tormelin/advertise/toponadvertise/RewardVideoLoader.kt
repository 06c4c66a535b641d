/*
 * Loads TopOn rewarded videos in two ways: one loads and at once shows the ad on the activity that
 * owns a container view, and the other loads and hands a wrapped ad to a callback so it can be
 * shown later. Both paths create an ATRewardVideoAd and attach a listener. On load, the listener
 * checks readiness and wraps the ad in TopOnRewardVideoAd. On failure, it turns the SDK AdError
 * into an AdvertiseError. Only the container path shares the loading flag, which blocks
 * overlapping requests.
 */
package com.tormelin.advertise.toponadvertise

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import com.anythink.core.api.AdError
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.tormelin.advertise.AdSdkType
import com.tormelin.advertise.AdType
import com.tormelin.advertise.AdvertiseCallback
import com.tormelin.advertise.AdvertiseError
import com.tormelin.advertise.BaseAdvertise
import com.tormelin.advertise.RewardVediolAdvertiseListener
import com.tormelin.commonlib.common.ActivityUtils
import java.lang.ref.WeakReference

class RewardVideoLoader {

    /**
     * Set just before load() and cleared in both load callbacks; while it is true, further
     * container requests start nothing.
     */
    private var loading = false

    fun loadRewardVideoWithContainer(
        container: ViewGroup?,
        unitId: String?,
        localExtra: Bundle?,
        listener: AdvertiseCallback<*>?
    ): Boolean {
        // A null container is the only case that returns false.
        if (container == null) {
            return false
        }
        // A request made while a load is in flight reports true, but its own unit id, extras and
        // listener are never used.
        if (loading) {
            return true
        }
        loading = true
        val act = ActivityUtils.getActivity(container.context)
        // Held weakly so the pending SDK listener does not keep the activity alive; if the
        // activity is gone by load time, the ad is not shown.
        val weakAct = WeakReference(act)
        val ad = ATRewardVideoAd(container.context, unitId)
        // 加载广告
        ad.setAdListener(object : RewardVideoListenerAdapter() {

            override fun onRewardedVideoAdLoaded() {
                loading = false
                if (unitId != null) {
                    if (ad.isAdReady) {
                        weakAct.get()?.let {
                            val adObj = TopOnRewardVideoAd(unitId, ad, localExtra)
                            // The callback must be a RewardVediolAdvertiseListener or null; any
                            // other AdvertiseCallback makes this cast throw.
                            adObj.showAd(it, localExtra, listener as RewardVediolAdvertiseListener?)
                        }
                    }else{
                        // The loaded ad is not ready, so the listener is detached and no further
                        // SDK events reach it.
                        ad.setAdListener(null)
                    }
                }
            }

            override fun onRewardedVideoAdFailed(error: AdError?) {
                loading = false
                // A missing error or error code is reported as code 0.
                listener?.onAdError(
                    AdvertiseError(
                        AdSdkType.TOP_ON, AdType.REWARDED_VIDEO, TopOnConfig.appId, unitId,
                        error?.code?.toInt() ?: 0,
                        error?.desc,
                        error?.fullErrorInfo
                    )
                )
            }
            
        })
        ad.load()
        return true
    }

    fun loadRewardVideo(
        context: Context?,
        unitId: String?,
        localExtra: Bundle?,
        callback: AdvertiseCallback<BaseAdvertise>?
    ): Boolean {
        // No argument is checked here, and the result is always true; the outcome arrives only
        // through the callback.
        val ad = ATRewardVideoAd(context, unitId)
        //load Ad
        ad.load()
        ad.setAdListener(RewardVideoLoadListener(unitId, ad, localExtra, callback))
        return true
    }

    /**
     * Callback-path listener: a ready ad becomes a TopOnRewardVideoAd passed to onAdLoad, and a
     * failure becomes an AdvertiseError passed to onAdError.
     */
    class RewardVideoLoadListener(
        private val unitId: String?,
        private val ad: ATRewardVideoAd,
        private val localExtra: Bundle?,
        private val callback: AdvertiseCallback<BaseAdvertise>?
    ) : RewardVideoListenerAdapter() {
        override fun onRewardedVideoAdLoaded() {
            // With a null unit id, the load event is ignored and the callback hears nothing.
            if (unitId != null) {
                if (ad.isAdReady) {
                    val advertise: BaseAdvertise =
                        TopOnRewardVideoAd(unitId, ad, localExtra)
                    callback?.onAdLoad(advertise)
                }else {
                    ad.setAdListener(null)
                }
            }
        }

        override fun onRewardedVideoAdFailed(error: AdError?) {
            callback?.onAdError(
                AdvertiseError(
                    AdSdkType.TOP_ON, AdType.REWARDED_VIDEO, TopOnConfig.appId, unitId,
                    error?.code?.toInt() ?: 0,
                    error?.desc,
                    error?.fullErrorInfo
                )
            )
        }
    }
}
