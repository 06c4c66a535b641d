package com.tormelin.welfare.ui.view.holder

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.tormelin.welfare.R
import com.tormelin.welfare.data.SuspensionTaskVo

/**
 * A floating task at one bottom corner of the welfare page (added to its root). It shows only while
 * it has a task; its button claims or opens the task, its title asks for the bottom float.
 */
abstract class FloatTaskViewHolder(root: View, inflater: LayoutInflater, gravity: Int) {
    private var rootView: ViewGroup? = root as? ViewGroup
    protected val view: View = inflater.inflate(R.layout.welfare_float_task, rootView, false)
    private val title: TextView = view.requireViewById(R.id.float_title)
    private val button: TextView = view.requireViewById(R.id.float_btn)

    var suspensionTask: SuspensionTaskVo? = null
        private set

    init {
        val params = view.layoutParams
        view.layoutParams = when (params) {
            is CoordinatorLayout.LayoutParams -> params.apply { this.gravity = gravity or Gravity.BOTTOM }
            is FrameLayout.LayoutParams -> params.apply { this.gravity = gravity or Gravity.BOTTOM }
            else -> params
        }
        view.visibility = View.GONE
        rootView?.addView(view)
        button.setOnClickListener { v -> suspensionTask?.let { onTaskClick(v, it) } }
        title.setOnClickListener { onTitleClick(suspensionTask) }
    }

    protected abstract fun onTaskClick(view: View, task: SuspensionTaskVo)

    protected abstract fun onTitleClick(task: SuspensionTaskVo?)

    /**
     * A null task hides the float; a task updates it in place (shown or not).
     */
    open fun bindTask(task: SuspensionTaskVo?) {
        suspensionTask = task
        if (task == null) {
            hide()
            return
        }
        title.text = task.title
        button.text = task.btnText
    }

    /** Shows the float if it has a task. */
    fun show() {
        if (suspensionTask != null) view.visibility = View.VISIBLE
    }

    open fun hide() {
        view.visibility = View.GONE
    }

    fun isVisible(): Boolean = view.visibility == View.VISIBLE

    fun release() {
        rootView?.removeView(view)
        rootView = null
    }
}
