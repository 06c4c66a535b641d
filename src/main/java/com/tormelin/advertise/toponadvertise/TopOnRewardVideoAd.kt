/*
 * Wraps a loaded TopOn rewarded video as a RewardAdvertise. Its identity fields hold the TopOn app
 * id in unitId and the ad unit id in placementId. showAd swaps in an event listener before
 * showing, and dispose detaches every SDK listener and drops the ad. The nested listener forwards
 * play start, revenue, reward and close to the app listener, tagging each event with those
 * identity fields.
 */
package com.tormelin.advertise.toponadvertise

import android.app.Activity
import android.os.Bundle
import com.anythink.core.api.ATAdInfo
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.tormelin.advertise.AdSdkType
import com.tormelin.advertise.AdType
import com.tormelin.advertise.RewardAdvertise
import com.tormelin.advertise.RewardVediolAdvertiseListener

class TopOnRewardVideoAd(
    adUnitId: String,
    var ad: ATRewardVideoAd?,
    val extras: Bundle?
) : RewardAdvertise() {
    init {
          sdkType = AdSdkType.TOP_ON
          adType = AdType.REWARDED_VIDEO
          unitId = TopOnConfig.appId
          placementId = adUnitId
    }

    override fun showAd(act: Activity?, intent: Bundle?, listener: RewardVediolAdvertiseListener?) {
        ad?.setAdListener(RewardVideoEventListener(listener, this))
        // The scene id comes from "KEY_SCENE_ID", defaulting to an empty string when the key is
        // absent; a null bundle yields null.
        val adExtras = intent?.getString("KEY_SCENE_ID", "")
        ad?.show(act, adExtras)
    }

    override fun dispose() {
        // Once ad is null, later calls return here, so super.dispose() runs only on the first
        // call.
        ad?: return
        ad?.setAdListener(null)
        ad?.setAdSourceStatusListener(null)
        ad?.setAdDownloadListener(null)
        ad = null
        super.dispose()
    }

    class RewardVideoEventListener(
        private val listener: RewardVediolAdvertiseListener?,
        private val advertise: TopOnRewardVideoAd
    ) : RewardVideoListenerAdapter() {
        override fun onRewardedVideoAdPlayStart(info: ATAdInfo?) {
            super.onRewardedVideoAdPlayStart(info)
            listener?.onAdExposure(
                advertise.sdkType,
                advertise.adType,advertise.unitId,advertise.placementId
            )
            // Revenue is reported only when the SDK supplies ad info, mapped through
            // TopOnConfig.toAdValueMap.
            info?.let {
                listener?.onPayEvent(advertise.sdkType,
                    advertise.adType,
                    advertise.unitId,advertise.placementId,TopOnConfig.toAdValueMap(info))
            }
        }

        override fun onReward(info: ATAdInfo?) {
            listener?.onAdReward(
                advertise.sdkType,
                advertise.adType,advertise.unitId,advertise.placementId
            )
        }

        override fun onRewardedVideoAdClosed(info: ATAdInfo?) {
            listener?.onAdClose(
                advertise.sdkType,
                advertise.adType,advertise.unitId,advertise.placementId
            )
            // Detaches the listener after close so later SDK events stop; the wrapper itself is
            // not disposed here.
            advertise.ad?.setAdListener(null)
        }
    }
}
