package com.tormelin.welfare.data

import java.util.Objects

/**
 * The reward for signing in on every day of the cycle.
 */
class WelfareFullSignRewardInfoVo {
    var title: String? = null
    var subTitle: String? = null
    var img: String? = null
    var remark: String? = null
    var btnTitle: String? = null
    var btnLink: String? = null
    var stauts = 0
    var rewardList: ArrayList<WelfareSignRewardInfoVo>? = null

    /** Hashes the content, so the sign info's hash changes when this does. */
    override fun hashCode(): Int {
        return Objects.hash(title, subTitle, img, remark, btnTitle, btnLink, stauts, rewardList)
    }
}
