/*
 * Holds the check-in panel's state: texts, re-sign and signed-today flags, per-day entries,
 * full-sign reward, button, sign result, auto check-in rewards, and sign and task ids.
 */
package com.tormelin.welfare.data

import java.util.Objects

class WelfareCenterSignInfoVo {
    var title: String? = null
    var subTitle: String? = null

    var hasReSign: Boolean = false

    // 是否签到
    var hasSignToday: Boolean = false
    /**
     * Each entry's own hashCode feeds this object's hash through the list.
     */
    var dateInfos: ArrayList<WelfareCenterDateInfoVo> = ArrayList()
    var fullSignReward: WelfareFullSignRewardInfoVo? = null
    var btnInfo: WelfareCenterBtnInfoVo? = null

    var signGetReward: WelfareSignGetRewardDataVo? = null
    var signId = 0
    var autoCheckInRewardList: ArrayList<WelfareSignRewardInfoVo>? = null
    var taskId = 0
    var taskType = 0

    /**
     * The hash covers every field except autoCheckInRewardList, so a change only to that list
     * leaves the value the same.
     */
    override fun hashCode(): Int {
        return Objects.hash(
            title,
            subTitle,
            hasReSign,
            hasSignToday,
            dateInfos,
            fullSignReward,
            btnInfo,
            signGetReward,
            signId,
            taskId,
            taskType
        )
    }

}
