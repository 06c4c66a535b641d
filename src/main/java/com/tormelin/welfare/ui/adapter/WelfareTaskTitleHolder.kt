/*
 * Puts a TaskItem's module title into a title row built on WelfareHolder.
 */
package com.tormelin.welfare.ui.adapter

import android.content.Context
import android.widget.TextView
import com.tormelin.welfare.R

/**
 * The title row of a task module.
 */
class WelfareTaskTitleHolder(context: Context) : WelfareHolder(context, R.layout.welfare_task_title_item) {
    private val title: TextView = itemView.requireViewById(R.id.task_title_tv)

    override fun bind(info: TaskItem?, position: Int) {
        // A null item or a null moduleVo sets a null text, which clears the title.
        title.text = info?.moduleVo?.title
    }
}
