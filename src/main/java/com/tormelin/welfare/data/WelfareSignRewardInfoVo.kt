package com.tormelin.welfare.data

import java.util.Objects

import com.alibaba.fastjson.annotation.JSONField

/**
 * One reward of a sign-in day or of a make-up sign-in; rType tells a normal reward from the others.
 */
class WelfareSignRewardInfoVo {
    var img: String? = null
    var title: String? = null
    @JSONField(name = "rType")
    var rType: Int = RewardType.NORMAL

    object RewardType {
        const val NORMAL = 0
    }

    /** Hashes the content, so the sign info's hash changes when this does. */
    override fun hashCode(): Int {
        return Objects.hash(img, title, rType)
    }
}
