/*
 * Connects the TopOn (AnyThink) ad SDK to the shared advertise API. init reads the app id from the
 * manifest, starts the AnyThink and AppLovin SDKs and creates one loader per ad format. The
 * request methods then route each call by ad type to those loaders. Every entry point first checks
 * that the requested SDK type is TOP_ON and returns false otherwise. The loaders exist only after
 * init, so calls made before it return false through the null-safe fallbacks.
 */
package com.tormelin.advertise.toponadvertise

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup

import com.anythink.core.api.ATSDK
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkSettings
import com.tormelin.advertise.AdSdkType
import com.tormelin.advertise.AdType
import com.tormelin.advertise.AdvertiseCallback
import com.tormelin.advertise.AdvertiseApi
import com.tormelin.advertise.AdvertiseApiAdapter
import com.tormelin.advertise.BaseAdvertise
import com.tormelin.advertise.ViewAdvertise
import com.tormelin.advertise.SdkEventListener
import com.google.auto.service.AutoService
import android.content.pm.PackageManager

/**
 * AutoService generates the META-INF/services entry for AdvertiseApi, so a ServiceLoader lookup
 * can find this class without any direct reference to it.
 */
@AutoService(AdvertiseApi::class)
class TonOnAdvertiseImpl : AdvertiseApiAdapter() {

    /**
     * Holds the application context, not the caller's, so an Activity passed to init is not kept
     * here.
     */
    private var applicationContext: Context? = null
    /**
     * The four loaders are null until init runs, and the request methods then fall back to false.
     */
    private var rewardImpl: RewardVideoLoader? = null
    private var bannerImpl: TopOnBannerImpl? = null
    private var nativeImpl: TopOnNativeImpl? = null
    private var splashImpl: TopOnSplashLoader? = null

    override fun getSupportSdk(): AdSdkType {
        return AdSdkType.TOP_ON
    }

    override fun init(ctx: Context, eventListener: SdkEventListener?) {
        super.init(ctx, eventListener)
        this.applicationContext = ctx.applicationContext
        // TopOnConfig gets the context and the app id before ATSDK.init below reads the app id,
        // and before any loader reports the app id in its callbacks.
        TopOnConfig.appContext = this.applicationContext
        TopOnConfig.appId =
            getMetaData(ctx, TOP_ON_APP_ID)
        ATSDK.init(this.applicationContext, TopOnConfig.appId, TopOnConfig.sdkKey)
        val settings =
            AppLovinSdkSettings(this.applicationContext)
        val appLovinSdk = AppLovinSdk.getInstance(
            "YOUR_APPLOVIN_SDK_KEY",
            settings,
            this.applicationContext
        )
        // Sets MAX as the mediation provider. initializeSdk is started with an empty completion
        // callback, so init returns without waiting for AppLovin to finish.
        appLovinSdk.mediationProvider = "max"
        AppLovinSdk.initializeSdk(this.applicationContext) {}
        // The loaders are created last; any request made before this point returns false.
        rewardImpl = RewardVideoLoader()
        bannerImpl = TopOnBannerImpl()
        nativeImpl = TopOnNativeImpl()
        splashImpl = TopOnSplashLoader()
    }

    /**
     * Renders into a container supplied by the caller. Rewarded video, banner and both native
     * kinds go to their loaders, whose result is returned. Splash and any other type return false
     * here; splash is loaded only through requestAdvertise.
     */
    override fun <T : AdvertiseCallback<*>?> configAdvertise(
        adContainer: ViewGroup?,
        sdkType: AdSdkType?,
        adType: AdType?,
        placementId: String?,
        adConfig: Bundle?,
        listener: T
    ): Boolean {
        if (sdkType != getSupportSdk()) {
            return false
        }
        when (adType) {
            AdType.REWARDED_VIDEO -> {
                return rewardImpl?.loadRewardVideoWithContainer(adContainer, placementId, adConfig, listener) ?: false
            }

            AdType.BANNER -> {
                return bannerImpl?.showBanner(adContainer, placementId, adConfig, listener) ?: false
            }

            AdType.NATIVE, AdType.NATIVE_VIDEO -> {
                return nativeImpl?.showNative(adContainer, placementId, adConfig, listener) ?: false
            }
            AdType.SPLASH->{
                return false
            }
            else -> {
                return false
            }
        }
    }

    /**
     * Five ad types are reported as supported for TOP_ON; any other SDK or type, including null,
     * gives false.
     */
    override fun isSupport(sdkType: AdSdkType?, adType: AdType?): Boolean {
        if (sdkType == AdSdkType.TOP_ON) {
            return when (adType) {
                AdType.REWARDED_VIDEO, AdType.BANNER, AdType.NATIVE, AdType.NATIVE_VIDEO, AdType.SPLASH -> true
                else -> false
            }
        }
        return false
    }

    /**
     * Each branch returns its loader's result: true once a load has started, its outcome then
     * arriving through the listener.
     */
    override fun <T : BaseAdvertise?> requestAdvertise(
        context: Context?, sdkType: AdSdkType?, adType: AdType?,
        placementId: String?, adConfig: Bundle?, listener: AdvertiseCallback<T>?
    ): Boolean {
        if (sdkType != getSupportSdk()) {
            return false
        }
        // Banner has no branch here and falls through to false, because banners are shown only
        // through configAdvertise.
        when (adType) {
            AdType.REWARDED_VIDEO -> {
                // The listener casts are unchecked under type erasure; the loader's callback type
                // decides what object is delivered.
                return rewardImpl?.loadRewardVideo(
                    context, placementId, adConfig,
                    listener as AdvertiseCallback<BaseAdvertise>
                ) ?: false
            }

            AdType.NATIVE, AdType.NATIVE_VIDEO -> {
                return nativeImpl?.loadNative(
                    context, placementId, adConfig,
                    listener as AdvertiseCallback<ViewAdvertise>
                ) ?: false
            }

            AdType.SPLASH -> {
                return splashImpl?.loadSplash(
                    context, placementId, adConfig,
                    listener as AdvertiseCallback<BaseAdvertise>?
                ) ?: false
            }

            else -> {}
        }
        return false
    }

    override fun requestAd(
        sdkType: AdSdkType?,
        adType: AdType?,
        placementId: String?,
        session: AdvertiseCallback<*>?
    ) {
    }

    companion object {
        private const val TAG = "AdvertiseImpl"

        private const val TOP_ON_APP_ID = "TOP_ON_APP_ID"

        /**
         * A string meta-data entry of the app's manifest; "" when it is absent.
         */
        private fun getMetaData(context: Context, key: String): String {
            // metaData is filled in only because GET_META_DATA is passed.
            val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            return info.metaData?.getString(key) ?: ""
        }
    }
}
