/*
 * Implements the ATRewardVideoListener callbacks with empty bodies in an open class. The AdError
 * and ATAdInfo parameters are declared nullable, so the SDK may pass null without tripping
 * Kotlin's parameter null checks.
 */
package com.tormelin.advertise.toponadvertise

import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.rewardvideo.api.ATRewardVideoListener

/**
 * Empty TopOn rewarded-video listener, so loaders override only the callbacks they need.
 */
open class RewardVideoListenerAdapter : ATRewardVideoListener {
    override fun onRewardedVideoAdLoaded() {}

    override fun onRewardedVideoAdFailed(error: AdError?) {}

    override fun onRewardedVideoAdPlayStart(info: ATAdInfo?) {}

    override fun onRewardedVideoAdPlayEnd(info: ATAdInfo?) {}

    override fun onRewardedVideoAdPlayFailed(error: AdError?, info: ATAdInfo?) {}

    override fun onRewardedVideoAdClosed(info: ATAdInfo?) {}

    override fun onRewardedVideoAdPlayClicked(info: ATAdInfo?) {}

    override fun onReward(info: ATAdInfo?) {}
}
