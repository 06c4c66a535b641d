package com.tormelin.advertise.toponadvertise

import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.rewardvideo.api.ATRewardVideoListener

/**
 * Empty TopOn rewarded-video listener, so loaders override only the callbacks they need.
 */
open class RewardVideoListenerAdapter : ATRewardVideoListener {
    override fun onRewardedVideoAdLoaded() {}

    override fun onRewardedVideoAdFailed(p0: AdError?) {}

    override fun onRewardedVideoAdPlayStart(p0: ATAdInfo?) {}

    override fun onRewardedVideoAdPlayEnd(p0: ATAdInfo?) {}

    override fun onRewardedVideoAdPlayFailed(p0: AdError?, p1: ATAdInfo?) {}

    override fun onRewardedVideoAdClosed(p0: ATAdInfo?) {}

    override fun onRewardedVideoAdPlayClicked(p0: ATAdInfo?) {}

    override fun onReward(p0: ATAdInfo?) {}
}
