/*
 * Routes callbacks from the left floating task holder to the fragment stub. Clicks either claim a
 * reward or run the button action through the view model, and refresh requests reload data. Scroll
 * queries read the header range, and state changes re-lay out all float holders.
 */
package com.tormelin.welfare.ui

import android.view.View
import com.tormelin.welfare.data.SuspensionTaskVo
import com.tormelin.welfare.ui.view.holder.BottomFloatTaskHolder
import com.tormelin.welfare.ui.view.holder.LeftFloatViewHolder

class FloatHolderListener(private val stub: WelfareFragmentStub) : LeftFloatViewHolder.Callback {
    override fun onTaskClick(view: View, taskData: SuspensionTaskVo) {
        // 状态为 1 时领取奖励，否则执行按钮动作
        if (taskData.taskStatus == 1) {
            stub.viewModel.receiveTaskReward(taskData)
        } else {
            stub.viewModel.executeNdAction(view, taskData.btnNdaction)
        }
    }

    override fun onFloatHidden() {
        // After the left float hides, the right float is shown only if a task is waiting to be
        // claimed and the bottom float is not already showing.
        if (stub.waitClaimTask != null) {
            if (!stub.bottomFloatHolder.isShowing())
                stub.rightFloatHolder.show()
        }
    }

    override fun headerScrollRange(): Int {
        return stub.headerMoveListener.scrollRange
    }

    override fun requestRefresh() {
        stub.viewModel.requestData()
    }

    override fun showBottomFloat(vo: SuspensionTaskVo?) {
        // Puts the left-float task in the first slot and the stub's waiting-claim task in the
        // second.
        stub.bottomFloatHolder.bindData(BottomFloatTaskHolder.FloatTaskData(vo, stub.waitClaimTask))
    }

    override fun onFloatStateChanged() {
        stub.updateFloatHolders()
    }
}
