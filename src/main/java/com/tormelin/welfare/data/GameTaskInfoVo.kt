package com.tormelin.welfare.data

/**
 * A play-game task: status 1 starts the game; a non-empty btnNdaction is opened instead.
 */
class GameTaskInfoVo {
    var gameId: String? = null
    var title: String? = null
    var img: String? = null
    var rewardText: String? = null
    var taskStatus = 0
    var btnNdaction: String? = null
}
