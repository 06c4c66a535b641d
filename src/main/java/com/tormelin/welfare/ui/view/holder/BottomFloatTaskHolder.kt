package com.tormelin.welfare.ui.view.holder

import android.view.View
import android.view.ViewStub
import android.widget.TextView
import com.tormelin.welfare.R
import com.tormelin.welfare.data.SuspensionTaskVo
import com.tormelin.welfare.viewmodel.WelfareViewModel

/**
 * The bar at the bottom of the welfare page showing the page's floating tasks (the suspension task
 * and the task waiting to be claimed) with their buttons. It is shown with the page's tasks, closed
 * by its close button, and shown expanded again from a side float. While it shows, the side floats
 * are hidden (Listener.onShow); when it goes, they are chosen again (Listener.onHide).
 */
class BottomFloatTaskHolder(
    private val viewStub: ViewStub,
    private val viewModel: WelfareViewModel,
    private val listener: Listener,
) {
    interface Listener {
        fun onHide(success: Boolean)

        fun onShow()
    }

    /** The page's two floating tasks. */
    class TaskPair(val suspensionTask: SuspensionTaskVo?, val waitClaimTask: SuspensionTaskVo?)

    /** The tasks a side float asks the bar to show: the left one and the right one. */
    class FloatTaskData(val leftTask: SuspensionTaskVo?, val rightTask: SuspensionTaskVo?)

    private var root: View? = null
    private var showing = false
    private var expanded = false
    private var current: TaskPair? = null

    fun isShowing(): Boolean = showing

    fun isExpanded(): Boolean = expanded

    /**
     * Shows the bar collapsed with the tasks; with no task at all it goes away.
     */
    fun show(pair: TaskPair) {
        showPair(pair, false)
    }

    /**
     * Rebinds the bar in place; with no task left it goes away.
     */
    fun update(pair: TaskPair) {
        current = pair
        if (pair.suspensionTask == null && pair.waitClaimTask == null) {
            if (showing) hide(true)
            return
        }
        if (showing) bindViews(pair)
    }

    /**
     * A side float asked for the bar: it shows expanded with the float's tasks.
     */
    fun bindData(data: FloatTaskData) {
        showPair(TaskPair(data.leftTask, data.rightTask), true)
    }

    fun refresh() {
        current?.let { if (showing) bindViews(it) }
    }

    /** The bar is dimmed while the list scrolls. */
    fun setScrollIdle(idle: Boolean) {
        root?.alpha = if (idle) 1f else 0.3f
    }

    private fun showPair(pair: TaskPair, expand: Boolean) {
        current = pair
        if (pair.suspensionTask == null && pair.waitClaimTask == null) {
            hide(true)
            return
        }
        val view = ensureView()
        bindViews(pair)
        view.visibility = View.VISIBLE
        showing = true
        expanded = expand
        listener.onShow()
    }

    private fun ensureView(): View {
        root?.let { return it }
        viewStub.layoutResource = R.layout.welfare_bottom_float
        val view = viewStub.inflate()
        view.requireViewById<View>(R.id.bottom_float_close).setOnClickListener { hide(true) }
        root = view
        return view
    }

    private fun bindViews(pair: TaskPair) {
        val view = root ?: return
        bindRow(view, R.id.bottom_task_left, R.id.bottom_task_left_title, R.id.bottom_task_left_btn, pair.suspensionTask)
        bindRow(view, R.id.bottom_task_right, R.id.bottom_task_right_title, R.id.bottom_task_right_btn, pair.waitClaimTask)
    }

    private fun bindRow(view: View, rowId: Int, titleId: Int, btnId: Int, task: SuspensionTaskVo?) {
        view.requireViewById<View>(rowId).visibility = if (task == null) View.GONE else View.VISIBLE
        task ?: return
        view.requireViewById<TextView>(titleId).text = task.title
        val btn = view.requireViewById<TextView>(btnId)
        btn.text = task.btnText
        // Status 1 claims the reward; otherwise the task's action is opened.
        btn.setOnClickListener { v ->
            if (task.taskStatus == 1) {
                viewModel.receiveTaskReward(task)
            } else {
                viewModel.executeNdAction(v, task.btnNdaction)
            }
        }
    }

    private fun hide(success: Boolean) {
        root?.visibility = View.GONE
        showing = false
        expanded = false
        listener.onHide(success)
    }
}
