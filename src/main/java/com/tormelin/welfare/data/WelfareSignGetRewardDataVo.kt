package com.tormelin.welfare.data

import java.util.Objects

/**
 * Data of the reward-obtain (make-up sign-in) dialog. stauts 0 makes up the missed day; any other
 * status opens btnLink.
 */
class WelfareSignGetRewardDataVo {
    var title: String? = null
    var subTitle: String? = null
    var remark: String? = null
    var btnTitle: String? = null
    var btnTitleIsPrice = false
    var itemId: String? = null
    var btnEnable = true
    var btnLink: String? = null
    var stauts = 0
    var rewardList: ArrayList<WelfareSignRewardInfoVo>? = null

    /** Hashes the content, so the sign info's hash changes when this does. */
    override fun hashCode(): Int {
        return Objects.hash(title, subTitle, remark, btnTitle, btnTitleIsPrice, itemId, btnEnable, btnLink, stauts, rewardList)
    }
}
