package com.tormelin.advertise.toponadvertise

import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.splashad.api.ATSplashAdListener

/**
 * Empty TopOn splash listener, so loaders override only the callbacks they need.
 */
open class SplashListenerAdapter : ATSplashAdListener {
    override fun onAdLoaded(isTimeout: Boolean) {}

    override fun onAdLoadTimeout() {}

    override fun onNoAdError(error: AdError?) {}

    override fun onAdShow(info: ATAdInfo?) {}

    override fun onAdClick(info: ATAdInfo?) {}

    override fun onAdDismiss(info: ATAdInfo?) {}
}
