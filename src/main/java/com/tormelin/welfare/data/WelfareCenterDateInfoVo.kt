/*
 * Holds one day's check-in entry: its status, date and day labels, its rewards, and today and
 * special-reward flags read from the JSON keys IsToday and IsSpecialReward.
 */
package com.tormelin.welfare.data

import com.alibaba.fastjson.annotation.JSONField
import java.util.Objects

class WelfareCenterDateInfoVo {
    var stat = 0
    var date: String? = null

    var days: String? = null

    //是否是今天
    @JSONField(name = "IsToday")
    var isToday: Boolean = false
    var rewardList: ArrayList<WelfareSignRewardInfoVo> = ArrayList()

    //是否是特殊奖励
    @JSONField(name = "IsSpecialReward")
    var isSpecialReward: Boolean = false

    /**
     * The hash mixes all six fields, so a change to any of them, including the list's contents,
     * changes the value.
     */
    override fun hashCode(): Int {
        return Objects.hash(date, days, stat, isToday, isSpecialReward, rewardList)
    }

}
