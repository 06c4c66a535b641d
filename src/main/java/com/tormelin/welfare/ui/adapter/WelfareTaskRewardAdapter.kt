/*
 * Turns each TaskRewardVo into a cell of icon and text. The adapter only inflates the layout, and
 * the holder does all the binding.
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
import com.tormelin.welfare.data.TaskRewardVo
import com.tormelin.welfare.utils.WelfareImages

/**
 * The rewards shown on a task row: icon and text.
 */
class WelfareTaskRewardAdapter(context: Context?) :
    AbsRecycleViewAdapter<TaskRewardVo, WelfareTaskRewardAdapter.RewardHolder>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RewardHolder {
        return RewardHolder(LayoutInflater.from(context).inflate(R.layout.welfare_task_reward_item, parent, false))
    }

    class RewardHolder(itemView: View) : AbsRecycleViewHolder<TaskRewardVo>(itemView) {
        private val icon: ImageView = itemView.requireViewById(R.id.reward_icon)
        private val text: TextView = itemView.requireViewById(R.id.reward_text)

        override fun bind(data: TaskRewardVo?, position: Int) {
            // There is no early return on null: a null item sets a null text and passes a null
            // image, so a recycled cell does not keep the previous reward's text.
            text.text = data?.rewardText
            WelfareImages.loadImage(icon, R.drawable.welfare_user_gift_icon, data?.img)
        }
    }
}
