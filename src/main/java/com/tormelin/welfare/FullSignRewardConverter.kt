package com.tormelin.welfare

import android.app.Activity
import com.tormelin.welfare.data.WelfareFullSignRewardInfoVo
import com.tormelin.welfare.data.WelfareSignGetRewardDataVo

/**
 * Turns the full sign-in reward into the data of the reward-obtain dialog (its mode 2).
 */
object FullSignRewardConverter {
    @JvmStatic
    fun toRewardData(activity: Activity, vo: WelfareFullSignRewardInfoVo): WelfareSignGetRewardDataVo {
        return WelfareSignGetRewardDataVo().apply {
            title = vo.title
            subTitle = vo.subTitle
            remark = vo.remark
            btnTitle = vo.btnTitle
            btnLink = vo.btnLink
            stauts = vo.stauts
            rewardList = vo.rewardList
        }
    }
}
