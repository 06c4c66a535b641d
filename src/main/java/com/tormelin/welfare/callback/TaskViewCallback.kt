/*
 * Declares the events the welfare list's rows pass up: retry, sign-in and sign-reward clicks,
 * action strings to run (with an index and value in onActionClickAt), row expansion, task refresh
 * and clicks, full-sign reward and game clicks, and reward-obtain data. Several parameters are
 * nullable, so an implementation must cope with a missing task, item or list.
 */
package com.tormelin.welfare.callback

import android.view.View
import com.tormelin.welfare.data.GameTaskInfoVo
import com.tormelin.welfare.data.TaskVo
import com.tormelin.welfare.data.WelfareFullSignRewardInfoVo
import com.tormelin.welfare.data.WelfareSignGetRewardDataVo
import com.tormelin.welfare.data.WelfareSignRewardInfoVo
import com.tormelin.welfare.ui.adapter.TaskItem

/**
 * What the welfare list's holders report to the page (WelfareFragmentStub implements it).
 */
interface TaskViewCallback {
    fun onRetry()

    fun onSignClick()

    fun onSignRewardListClick(root: View, rewardList: ArrayList<WelfareSignRewardInfoVo>?)

    fun onActionClick(root: View, ndAction: String)

    fun onExpandClick(root: View, item: TaskItem?)

    fun onTaskRefresh(item: TaskVo?)

    fun onFullSignRewardClick(fullSignRewardInfoVo: WelfareFullSignRewardInfoVo?)

    fun onGameTaskClick(root: View, item: TaskVo?, gameData: GameTaskInfoVo)

    fun onSignRewardObtain(data: WelfareSignGetRewardDataVo?)

    fun onTaskClick(view: View, item: TaskVo)

    fun onActionClickAt(root: View, ndAction: String, index: Int, value: Int)
}
