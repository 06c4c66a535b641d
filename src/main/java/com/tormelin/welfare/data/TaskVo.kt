package com.tormelin.welfare.data

/**
 * One task of the welfare list. taskStatus 0 undone, 1 reward claimable, 2 done. taskStyleType 3
 * timed, 4 progress, 5 level, 6/7 reward video with a freeze countdown.
 */
class TaskVo {
    var taskId = 0
    var taskType = 0
    var title: String? = null
    var subhead: String? = null
    var btnText: String? = null
    var btnNdaction: String? = null
    var cornerMark: String? = null
    var taskStatus = 0
    var taskStyleType = 0
    var taskProgress = 0
    var taskConditionValue = 0
    /** Seconds left before the task can be done again. */
    var countDown = 0L
    /** Set on receipt from countDown: the time (ms) the countdown ends. */
    var countDownEndTime = 0L
    var rewards: ArrayList<TaskRewardVo>? = null
    var ladderTaskProgress: ArrayList<LadderTaskProgressVo>? = null
    var gameTasks: ArrayList<GameTaskInfoVo>? = null
    var books: ArrayList<TaskBookVo>? = null

    /** Drops the countdown once it has run out. */
    fun clearCountDown() {
        countDown = 0
        countDownEndTime = 0
    }
}
