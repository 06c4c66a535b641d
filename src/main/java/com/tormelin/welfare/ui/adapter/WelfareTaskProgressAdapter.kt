/*
 * Binds each step of a ladder task into a recycled row: the adapter inflates one row layout per
 * step. Each holder fills in the reward text, title and icon from its LadderTaskProgressVo, then
 * sets the row's alpha from the step's taskStatus.
 */
package com.tormelin.welfare.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.tormelin.commonlib.adapter.AbsRecycleViewAdapter
import com.tormelin.commonlib.adapter.AbsRecycleViewHolder
import com.tormelin.welfare.R
import com.tormelin.welfare.callback.TaskViewCallback
import com.tormelin.welfare.data.LadderTaskProgressVo
import com.tormelin.welfare.utils.WelfareImages

/**
 * The steps of a ladder task (read N minutes): reward and step title; done steps are dimmed.
 */
class WelfareTaskProgressAdapter(context: Context?, val callBack: TaskViewCallback) :
    AbsRecycleViewAdapter<LadderTaskProgressVo, WelfareTaskProgressAdapter.StepHolder>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StepHolder {
        return StepHolder(LayoutInflater.from(context).inflate(R.layout.welfare_task_progress_item, parent, false))
    }

    class StepHolder(itemView: View) : AbsRecycleViewHolder<LadderTaskProgressVo>(itemView) {
        private val icon: ImageView = itemView.requireViewById(R.id.step_icon)
        private val reward: TextView = itemView.requireViewById(R.id.step_reward)
        private val title: TextView = itemView.requireViewById(R.id.step_title)

        override fun bind(data: LadderTaskProgressVo?, position: Int) {
            // A null item returns before any view is touched, so the row keeps whatever a recycled
            // holder showed last.
            data ?: return
            reward.text = data.rewardText
            title.text = data.title
            WelfareImages.loadImage(icon, R.drawable.welfare_user_gift_icon, data.img)
            // Alpha is written for every status, 0.5 for status 2 and 1 otherwise, because a
            // recycled row may still carry the dimming of an earlier step.
            itemView.alpha = if (data.taskStatus == 2) 0.5f else 1f
        }
    }
}
