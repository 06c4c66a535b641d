package com.tormelin.welfare.data

/**
 * One step of a ladder task (read for N minutes): needValue is the progress the step needs,
 * taskStatus 0 undone, 1 claimable, 2 claimed.
 */
class LadderTaskProgressVo {
    var needValue = 0
    var taskStatus = 0
    var title: String? = null
    var rewardText: String? = null
    var img: String? = null
}
