/*
 * Routes callbacks from the right floating task holder to the fragment stub, with the same click,
 * scroll-range and refresh handling as the left-float listener.
 */
package com.tormelin.welfare.ui

import android.view.View
import com.tormelin.welfare.data.SuspensionTaskVo
import com.tormelin.welfare.ui.view.holder.BottomFloatTaskHolder
import com.tormelin.welfare.ui.view.holder.RightFloatViewHolder

class FloatRightHolderListener(private val stub: WelfareFragmentStub) :
    RightFloatViewHolder.Callback {

    override fun onTaskClick(view: View, taskData: SuspensionTaskVo) {
        // 状态为 1 时领取奖励，否则执行按钮动作
        if (taskData.taskStatus == 1) {
            stub.viewModel.receiveTaskReward(taskData)
        } else {
            stub.viewModel.executeNdAction(view, taskData.btnNdaction)
        }

    }

    override fun headerScrollRange(): Int {
        return stub.headerMoveListener.scrollRange
    }

    override fun requestRefresh() {
        stub.viewModel.requestData()
    }

    override fun showBottomFloat(vo: SuspensionTaskVo?) {
        // The task from the right float goes in the second slot, with the stub's suspension task
        // in the first, which is the reverse of the left listener's pairing.
        stub.bottomFloatHolder.bindData(BottomFloatTaskHolder.FloatTaskData(stub.suspensionTask, vo))

    }

}
