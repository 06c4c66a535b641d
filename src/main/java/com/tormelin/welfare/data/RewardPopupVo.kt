package com.tormelin.welfare.data

/**
 * The popup shown after a task step; a non-empty adHref lets its button start a reward video.
 */
class RewardPopupVo {
    var title: String? = null
    var tipText: String? = null
    var btnText: String? = null
    var adHref: String? = null
    var rewards: ArrayList<TaskRewardVo>? = null
}
