/*
 * Hands a loaded splash ad over to a new activity through two static slots, which the caller fills
 * with setSplashAd and setListener before starting it. onCreate empties the slots into instance
 * fields, gives the activity a full-screen FrameLayout and shows the ad into it after attaching a
 * listener. onDestroy detaches that listener and drops both references.
 */
package com.tormelin.advertise.toponadvertise.act

import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import com.anythink.core.api.ATAdInfo
import com.tormelin.advertise.RewardVediolAdvertiseListener
import com.tormelin.advertise.toponadvertise.SplashListenerAdapter
import com.tormelin.advertise.toponadvertise.TopOnConfig
import com.tormelin.advertise.toponadvertise.TopOnSplashAd

/**
 * Full-screen host for a loaded TopOn splash ad. The ad and its listener are handed over through
 * the companion just after the activity is started, and taken once in onCreate. Shown, clicked
 * and dismissed reach the listener as exposure (with the revenue event), click and close; the
 * host closes itself when the ad is dismissed.
 */
class TopOnSplashActivity : Activity() {

    private var splashAd: TopOnSplashAd? = null
    private var listener: RewardVediolAdvertiseListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this)
        setContentView(
            container, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        // Taking and clearing the slots means only the first onCreate after they are set gets the
        // ad. A recreated activity finds null and finishes.
        splashAd = pendingAd
        listener = pendingListener
        pendingAd = null
        pendingListener = null
        val advertise = splashAd
        val ad = advertise?.splashAd
        // With no ad the activity closes at once, and the listener it took is never called.
        if (advertise == null || ad == null) {
            finish()
            return
        }
        ad.setAdListener(object : SplashListenerAdapter() {
            override fun onAdShow(info: ATAdInfo?) {
                listener?.onAdExposure(advertise.sdkType, advertise.adType, advertise.unitId, advertise.placementId)
                info?.let {
                    listener?.onPayEvent(
                        advertise.sdkType, advertise.adType, advertise.unitId, advertise.placementId,
                        TopOnConfig.toAdValueMap(it)
                    )
                }
            }

            override fun onAdClick(info: ATAdInfo?) {
                listener?.onADClicked(advertise.sdkType, advertise.adType, advertise.unitId, advertise.placementId)
            }

            // The listener is cleared before onAdClose, so a repeated dismiss, or any later show
            // or click, reaches nobody and close is reported at most once.
            override fun onAdDismiss(info: ATAdInfo?) {
                val l = listener
                listener = null
                l?.onAdClose(advertise.sdkType, advertise.adType, advertise.unitId, advertise.placementId)
                finish()
            }
        })
        ad.show(this, container)
    }

    override fun onDestroy() {
        // Detaching the listener keeps SDK callbacks that come after destruction from reaching
        // this finished activity.
        splashAd?.splashAd?.setAdListener(null)
        splashAd = null
        listener = null
        super.onDestroy()
    }

    companion object {
        /**
         * One slot each: setting a second ad before the activity starts replaces the first.
         */
        private var pendingAd: TopOnSplashAd? = null
        private var pendingListener: RewardVediolAdvertiseListener? = null

        fun setSplashAd(ad: TopOnSplashAd?) {
            pendingAd = ad
        }

        fun setListener(listener: RewardVediolAdvertiseListener?) {
            pendingListener = listener
        }
    }
}
