package com.tormelin.advertise.toponadvertise

import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.splashad.api.ATSplashAdListener

/**
 * Empty TopOn splash listener, so loaders override only the callbacks they need.
 */
open class SplashListenerAdapter : ATSplashAdListener {
    override fun onAdLoaded(p0: Boolean) {}

    override fun onAdLoadTimeout() {}

    override fun onNoAdError(p0: AdError?) {}

    override fun onAdShow(p0: ATAdInfo?) {}

    override fun onAdClick(p0: ATAdInfo?) {}

    override fun onAdDismiss(p0: ATAdInfo?) {}
}
