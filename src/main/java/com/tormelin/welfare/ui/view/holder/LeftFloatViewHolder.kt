package com.tormelin.welfare.ui.view.holder

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import com.tormelin.welfare.R
import com.tormelin.welfare.data.SuspensionTaskVo

/**
 * The floating task at the bottom left (the page's suspension task). Tapping its icon expands or
 * collapses it (the button shows only when expanded).
 */
class LeftFloatViewHolder(root: View, inflater: LayoutInflater, private val callback: Callback) :
    FloatTaskViewHolder(root, inflater, Gravity.START) {

    interface Callback {
        fun onTaskClick(view: View, taskData: SuspensionTaskVo)

        /** The float went away while it had been showing. */
        fun onFloatHidden()

        fun headerScrollRange(): Int

        fun requestRefresh()

        fun showBottomFloat(vo: SuspensionTaskVo?)

        fun onFloatStateChanged()
    }

    var isExpanded = true
        private set

    init {
        view.requireViewById<View>(R.id.float_icon).setOnClickListener {
            isExpanded = !isExpanded
            view.requireViewById<View>(R.id.float_btn).visibility = if (isExpanded) View.VISIBLE else View.GONE
            callback.onFloatStateChanged()
        }
    }

    override fun onTaskClick(view: View, task: SuspensionTaskVo) {
        callback.onTaskClick(view, task)
    }

    override fun onTitleClick(task: SuspensionTaskVo?) {
        callback.showBottomFloat(task)
    }

    override fun hide() {
        val wasVisible = isVisible()
        super.hide()
        if (wasVisible && suspensionTask == null) callback.onFloatHidden()
    }
}
