package com.tormelin.welfare.data

/**
 * The answer to claiming a task's reward (or finishing one of its steps).
 */
class GetTaskRewardVo {
    var dataType = 0
    var gameId: String? = null
    var rewardPopup: RewardPopupVo? = null
}
