/*
 * Shows a TopOn banner inside a caller's container and forwards its lifecycle to the shared
 * advertise callbacks. showBanner clears the container, builds an ATBannerView as wide as the
 * screen and wraps it in BannerAdWrapView. It then starts the load and attaches a listener that
 * maps each banner event to the callback. Load and error events reach any callback, while click,
 * exposure, revenue and close events reach only a NormalAdvertiseListener.
 */
package com.tormelin.advertise.toponadvertise

import android.os.Bundle
import android.text.TextUtils
import android.view.ViewGroup

import com.anythink.banner.api.ATBannerListener
import com.anythink.banner.api.ATBannerView
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.tormelin.advertise.AdvertiseError
import com.tormelin.advertise.AdSdkType
import com.tormelin.advertise.AdType
import com.tormelin.advertise.AdvertiseCallback
import com.tormelin.advertise.NormalAdvertiseListener
import com.tormelin.advertise.toponadvertise.view.BannerAdWrapView

class TopOnBannerImpl {

    /**
     * Returns false only when the container is null. Otherwise it returns true as soon as loading
     * has started, and success or failure is reported later through onBannerLoaded or
     * onBannerFailed.
     */
    fun showBanner(adContainer: ViewGroup?, placementId: String?,
                   adConfig: Bundle?, listener: AdvertiseCallback<*>?): Boolean {
        if (adContainer == null) {
            return false
        }
        // Clearing the container first means each call replaces any banner already shown in it.
        adContainer.removeAllViews()
        val context = adContainer.context
        val bannerView = ATBannerView(context)
        bannerView.setPlacementId(placementId)
        // Uses the pixel width of the whole display, e.g. 1080 on a 1080x2400 screen, whatever the
        // container's own width is; the height follows the content.
        val width = context.resources.displayMetrics.widthPixels
        val bannerLayoutParams =
            ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        bannerView.layoutParams = bannerLayoutParams
        // FOCUS_AFTER_DESCENDANTS lets the ad's child views take focus before the banner view
        // itself does.
        bannerView.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
        var showLayoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        // The wrapper, not the banner, is added to the container and fills it.
        val bannerAdWrapView = BannerAdWrapView(context, bannerView)
        adContainer.addView(bannerAdWrapView, showLayoutParams)
        // A missing key or an empty value gives "", and a null adConfig gives null.
        // TextUtils.isEmpty covers both cases, so no scenario is set then.
        var scene = adConfig?.getString("KEY_SCENE_ID", "")
        if (!TextUtils.isEmpty(scene)) {
            bannerView.setScenario(scene)
        }
        bannerView.loadAd()
        bannerView.setBannerAdListener(object : ATBannerListener {
            override fun onBannerLoaded() {
                listener?.onAdLoad(
                    AdSdkType.TOP_ON,
                    AdType.BANNER,
                    TopOnConfig.appId,
                    placementId
                )
            }

            override fun onBannerFailed(adError: AdError?) {
                // The SDK's string code is parsed into an int; a null error or a null code becomes
                // 0.
                listener?.onAdError(
                    AdvertiseError(
                        AdSdkType.TOP_ON,
                        AdType.BANNER,
                        TopOnConfig.appId,
                        placementId,
                        adError?.code?.let { Integer.parseInt(it) } ?: 0,
                        adError?.desc,
                        adError?.fullErrorInfo
                    )
                )
            }

            override fun onBannerClicked(entity: ATAdInfo?) {
                if (listener is NormalAdvertiseListener<*>) {
                    (listener as NormalAdvertiseListener<*>).onADClicked(
                        AdSdkType.TOP_ON,
                        AdType.BANNER,
                        TopOnConfig.appId,
                        placementId
                    )
                }
            }

            override fun onBannerShow(entity: ATAdInfo?) {
                if (listener is NormalAdvertiseListener<*>) {
                    (listener as NormalAdvertiseListener<*>).onAdExposure(
                        AdSdkType.TOP_ON,
                        AdType.BANNER,
                        TopOnConfig.appId,
                        placementId
                    )
                    // Revenue is reported only after exposure and only when ad info is present, as
                    // the map built by TopOnConfig.toAdValueMap.
                    if (entity != null) {
                        (listener as NormalAdvertiseListener<*>).onPayEvent(
                            AdSdkType.TOP_ON,
                            AdType.BANNER,
                            TopOnConfig.appId,
                            placementId,
                            TopOnConfig.toAdValueMap(entity)
                        )
                    }
                }
            }

            override fun onBannerClose(entity: ATAdInfo?) {
                if (listener is NormalAdvertiseListener<*>) {
                    (listener as NormalAdvertiseListener<*>).onAdClose(
                        AdSdkType.TOP_ON,
                        AdType.BANNER,
                        TopOnConfig.appId,
                        placementId
                    )
                }
            }

            // Auto-refresh success and failure are not forwarded to the listener.
            override fun onBannerAutoRefreshed(entity: ATAdInfo?) {}
            override fun onBannerAutoRefreshFail(adError: AdError?) {}
        })
        return true
    }

    companion object {
        private const val TAG = "anythink---TopOnBannerImpl"
    }
}
