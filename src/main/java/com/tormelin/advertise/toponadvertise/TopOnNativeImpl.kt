/*
 * Loads native ads through the TopOn SDK and shows them in a caller's container. loadNative sends
 * one ATNative request and wraps the loaded NativeAd in a TopOnNativeAd. It also attaches an event
 * listener that turns impressions into exposure and revenue events, and clicks into click events.
 * showNative builds on loadNative: it clears and weakly holds the container, then adds a
 * NativeAdWrapView bound to the ad when it arrives, and relays load, error, click, exposure and
 * pay events to its own listener. The companion functions work on an already loaded NativeAd.
 * renderNative puts an ATNativeAdView into the container and calls prepare only after the template
 * has filled the ATNativePrepareInfo, a job bindMaterial does for the title, body and
 * call-to-action views.
 */
package com.tormelin.advertise.toponadvertise

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.ATNativeEventListener
import com.anythink.nativead.api.ATNativeMaterial
import com.anythink.nativead.api.ATNativeNetworkListener
import com.anythink.nativead.api.ATNativePrepareInfo
import com.anythink.nativead.api.NativeAd
import com.tormelin.advertise.AdSdkType
import com.tormelin.advertise.AdType
import com.tormelin.advertise.AdViewUtils
import com.tormelin.advertise.AdvertiseCallback
import com.tormelin.advertise.AdvertiseError
import com.tormelin.advertise.NormalAdvertiseListener
import com.tormelin.advertise.ViewAdvertise
import com.tormelin.advertise.admob.view.NativeAdWrapView
import com.tormelin.advertise.toponadvertise.view.TopOnTemplateView
import java.lang.ref.WeakReference

/**
 * Loads TopOn native ads and renders them in a TopOnTemplateView inside the caller's container.
 */
class TopOnNativeImpl {

    /**
     * Clears the container and starts a load. True means a load was started; the ad (shown in the
     * container) or the error arrives through the listener.
     */
    fun showNative(
        adContainer: ViewGroup?, placementId: String?,
        adConfig: Bundle?, listener: AdvertiseCallback<*>?
    ): Boolean {
        // A null container returns false before any request is made, and the listener is never
        // called.
        if (adContainer == null) {
            return false
        }
        AdViewUtils.clearViews(adContainer)
        // Held weakly so a pending load does not keep the container alive.
        val containerRef = WeakReference(adContainer)
        // Clicks, exposures and pay events reach the caller only when it implements
        // NormalAdvertiseListener; a plain AdvertiseCallback hears only load and error.
        val normal = listener as? NormalAdvertiseListener<*>
        loadNative(adContainer.context, placementId, adConfig, object : NormalAdvertiseListener<ViewAdvertise> {
            override fun onAdLoad(ad: ViewAdvertise) {
                // If the container was collected while the request was pending, the ad is disposed
                // instead of shown and the caller is not told of the load.
                val container = containerRef.get()
                if (container == null) {
                    ad.dispose()
                    return
                }
                // The caller is notified only after the wrap view is in the container and bound to
                // the ad.
                val wrapView = NativeAdWrapView(container.context)
                container.addView(wrapView)
                wrapView.bindAd(ad, adConfig)
                listener?.onAdLoad(ad.sdkType, ad.adType, ad.unitId, ad.placementId)
            }

            // loadNative only delivers the ViewAdvertise form, so this four-argument form has
            // nothing to do.
            override fun onAdLoad(sdkType: AdSdkType?, adType: AdType?, unitId: String?, placementId: String?) {}

            override fun onAdError(error: AdvertiseError?) {
                listener?.onAdError(error)
            }

            override fun onADClicked(sdkType: AdSdkType?, adType: AdType?, unitId: String?, placementId: String?) {
                normal?.onADClicked(sdkType, adType, unitId, placementId)
            }

            override fun onAdExposure(sdkType: AdSdkType?, adType: AdType?, unitId: String?, placementId: String?) {
                normal?.onAdExposure(sdkType, adType, unitId, placementId)
            }

            override fun onPayEvent(
                sdkType: AdSdkType?, adType: AdType?, unitId: String?, placementId: String?,
                payInfo: MutableMap<String, Any>?
            ) {
                normal?.onPayEvent(sdkType, adType, unitId, placementId, payInfo)
            }
        })
        // True means only that a request went out; failure still arrives later through onAdError.
        return true
    }

    /**
     * Loads one native ad and hands it to the callback as a TopOnNativeAd. Impressions and clicks
     * of the shown ad reach the callback only if it is a NormalAdvertiseListener.
     */
    fun loadNative(
        context: Context?, placementId: String?, adConfig: Bundle?,
        callback: AdvertiseCallback<ViewAdvertise>?
    ): Boolean {
        if (context == null) {
            return false
        }
        // The listener below reads the loaded ad back from this request object, so both share one
        // request.
        val atNative = ATNative(context, placementId, null)
        atNative.setAdListener(object : ATNativeNetworkListener {
            override fun onNativeAdLoaded() {
                // If the SDK reports success but yields no ad, the callback gets neither a load
                // nor an error.
                val nativeAd = atNative.nativeAd ?: return
                val ad = TopOnNativeAd(nativeAd, placementId)
                val normal = callback as? NormalAdvertiseListener<*>
                nativeAd.setNativeEventListener(object : ATNativeEventListener {
                    override fun onAdImpressed(view: ATNativeAdView?, info: ATAdInfo?) {
                        normal?.onAdExposure(ad.sdkType, ad.adType, ad.unitId, ad.placementId)
                        // The exposure is always reported, but the revenue event only when the SDK
                        // supplied ad info to build the value map from.
                        if (info != null) {
                            normal?.onPayEvent(
                                ad.sdkType, ad.adType, ad.unitId, ad.placementId,
                                TopOnConfig.toAdValueMap(info)
                            )
                        }
                    }

                    override fun onAdClicked(view: ATNativeAdView?, info: ATAdInfo?) {
                        normal?.onADClicked(ad.sdkType, ad.adType, ad.unitId, ad.placementId)
                    }
                })
                // Without a callback nobody would show or release the ad, so it is disposed at
                // once.
                if (callback != null) {
                    callback.onAdLoad(ad)
                } else {
                    ad.dispose()
                }
            }

            override fun onNativeAdLoadFail(error: AdError?) {
                // The SDK's error code is text. A numeric code such as "4001" becomes 4001, while
                // a missing or non-numeric code becomes 0.
                callback?.onAdError(
                    AdvertiseError(
                        AdSdkType.TOP_ON, AdType.NATIVE, TopOnConfig.appId, placementId,
                        error?.code?.toIntOrNull() ?: 0, error?.desc, error?.fullErrorInfo
                    )
                )
            }
        })
        // The listener is set before the request so a result always has a receiver.
        atNative.makeAdRequest()
        return true
    }

    companion object {

        /**
         * Replaces whatever is in the container with the template bound to nativeAd.
         */
        @JvmStatic
        fun renderNative(
            activity: Activity?, container: ViewGroup, nativeAd: NativeAd,
            isPortrait: Boolean, scene: String
        ) {
            // The activity is preferred as the inflation and view context; without one the
            // container's context is used.
            val context = activity ?: container.context
            container.removeAllViews()
            // The template is inflated without attaching it, so the only child this method adds to
            // the container is nativeAdView.
            val templateView = LayoutInflater.from(context)
                .inflate(R.layout.ads_topon_native_template_view, container, false) as TopOnTemplateView
            val nativeAdView = ATNativeAdView(context)
            val prepareInfo = ATNativePrepareInfo()
            templateView.bindNativeAd(container, nativeAd, nativeAdView, prepareInfo)
            // Full width, with height following the content.
            container.addView(
                nativeAdView, ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
            // prepare runs last, once nativeAdView is in the container and bindNativeAd has filled
            // prepareInfo.
            nativeAd.prepare(nativeAdView, prepareInfo)
        }

        /**
         * Fills the template's texts from the ad material and names its click views.
         */
        @JvmStatic
        fun bindMaterial(
            context: Context, container: ViewGroup, material: ATNativeMaterial,
            templateView: TopOnTemplateView, prepareInfo: ATNativePrepareInfo
        ) {
            // A view missing from the layout is null. Its text is skipped and listOfNotNull drops
            // it, so a template without a body view gives a click list of just title and cta.
            val title = templateView.findViewById<TextView>(R.id.primary)
            val body = templateView.findViewById<TextView>(R.id.body)
            val cta = templateView.findViewById<TextView>(R.id.cta)
                title?.text = material.title
            body?.text = material.descriptionText
            cta?.text = material.callToActionText
            // The template is the parent view, and the call-to-action view is registered both as
            // ctaView and as one of the click views.
            prepareInfo.parentView = templateView
            prepareInfo.ctaView = cta
            prepareInfo.clickViewList = listOfNotNull<View>(title, body, cta)
        }
    }
}
