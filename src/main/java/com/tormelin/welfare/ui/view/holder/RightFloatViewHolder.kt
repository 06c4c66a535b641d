/*
 * Passes the float's button tap (with the view and task) and its title tap (with the task for the
 * bottom float) on to its Callback.
 */
package com.tormelin.welfare.ui.view.holder

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import com.tormelin.welfare.data.SuspensionTaskVo

/**
 * The floating task at the bottom right: a task whose reward waits to be claimed.
 */
class RightFloatViewHolder(root: View, inflater: LayoutInflater, private val callback: Callback) :
    FloatTaskViewHolder(root, inflater, Gravity.END) {

    interface Callback {
        fun onTaskClick(view: View, taskData: SuspensionTaskVo)

        fun headerScrollRange(): Int

        fun requestRefresh()

        fun showBottomFloat(vo: SuspensionTaskVo?)
    }

    override fun onTaskClick(view: View, task: SuspensionTaskVo) {
        callback.onTaskClick(view, task)
    }

    /**
     * The title tap can pass null when the float has no task bound.
     */
    override fun onTitleClick(task: SuspensionTaskVo?) {
        callback.showBottomFloat(task)
    }
}
