/*
 * Wraps one loaded TopOn NativeAd as a ViewAdvertise that can be rendered into a container, and
 * tracks when it was loaded and first shown. showInView hands the ad to
 * TopOnNativeImpl.renderNative and records the first exposure time. isReady compares those times
 * with the shared timeouts in the companion. dispose releases the SDK ad and the ValueHolder.
 */
package com.tormelin.advertise.toponadvertise

import android.os.Bundle
import android.view.ViewGroup

import com.anythink.nativead.api.NativeAd
import com.tormelin.advertise.AdSdkType
import com.tormelin.advertise.AdType
import com.tormelin.advertise.StyleChangeListener
import com.tormelin.advertise.ViewAdvertise
import com.tormelin.commonlib.common.AppCommonUtils
import com.tormelin.commonlib.common.ActivityUtils

class TopOnNativeAd(var nativeAd: NativeAd?, placementId: String? = "") : ViewAdvertise(), StyleChangeListener {

    var impl: ValueHolder<*>? = null
    var loadTime: Long
    var exposureTime: Long

    init {
        sdkType = AdSdkType.TOP_ON
        adType = AdType.NATIVE
        // unitId is copied from TopOnConfig.appId at construction, so it is "" if the ad is built
        // before init sets the app id.
        this.unitId = TopOnConfig.appId
        this.placementId = placementId
        loadTime = System.currentTimeMillis()
        exposureTime = 0
    }

    /**
     * True when more than cacheTimeout has passed since construction, or when the ad has been
     * shown and more than displayTimeout has passed since its first show. For example, a first
     * show 900,001 ms ago gives true.
     */
    override fun isReady(): Boolean {
        val current = System.currentTimeMillis()
        return if (current - loadTime > cacheTimeout) {
            true
        } else if (exposureTime > 0 && current - exposureTime > displayTimeout) {
            true
        } else false
    }

    /**
     * A null container or a finished activity disposes the ad, while a null nativeAd just returns.
     */
    override fun showInView(container: ViewGroup?, adConfig: Bundle?) {
        if (container == null) {
            dispose()
            return
        }
        val nativeAd = nativeAd ?: return
        val activity = ActivityUtils.getActivity(container.context)
        if (AppCommonUtils.isActivityGone(activity)) {
            dispose()
            return
        }
        // Only the first display sets exposureTime, so displayTimeout counts from that first show.
        if (exposureTime == 0L) {
            exposureTime = System.currentTimeMillis()
        }
        var isPortrait = false
        if (adConfig != null) {
            isPortrait = adConfig.getBoolean("ADVERTISE_PORTRAIT", false)
        }
        var scene = adConfig?.getString("KEY_SOURCE", "") ?: ""
        TopOnNativeImpl.renderNative(activity, container, nativeAd, isPortrait, scene)
        // Only the presence of the key matters, not its value.
        if (adConfig != null && adConfig.containsKey("KEY_NATIVE_RESUME")) {
            nativeAd.onResume()
        }
    }

    override fun dispose() {
        nativeAd?.run {
            destory()
        }
        if (impl != null) {
            (impl as ValueHolder<*>).clear()
            impl = null
        }
    }

    /**
     * Both timeouts are shared by all instances, can be changed, and are in milliseconds.
     * cacheTimeout defaults to 14,400,000 (4 hours) and displayTimeout to 900,000 (15 minutes).
     */
    companion object {
        /**
         * 缓存失效时间
         */
        var cacheTimeout: Long = 4 * 60 * 60 * 1000L

        /***
         * 反复展示间隔时间
         */
        var displayTimeout = 15 * 60 * 1000L
    }
}
