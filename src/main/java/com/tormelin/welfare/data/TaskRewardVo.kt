package com.tormelin.welfare.data

/**
 * One reward shown on a task row or in a task's reward popup.
 */
class TaskRewardVo {
    var img: String? = null
    var rewardText: String? = null
}
