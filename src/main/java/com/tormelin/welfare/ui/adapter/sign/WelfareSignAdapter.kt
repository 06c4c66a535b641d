/*
 * Shows one cell per day of a sign-in cycle and sends taps on a day to a SignActionListener.
 * getItemViewType marks special-reward days as VIEW_TYPE_SPECIAL so a grid's span lookup can widen
 * them, while onCreateViewHolder inflates the same layout and DayHolder for both types. Each
 * holder keeps a reference to the adapter and reads its listener when tapped. bind sets the day
 * label, the first reward, and the selected, alpha and colour state from the day's fields.
 */
package com.tormelin.welfare.ui.adapter.sign

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.tormelin.commonlib.adapter.AbsRecycleViewAdapter
import com.tormelin.commonlib.adapter.AbsRecycleViewHolder
import com.tormelin.welfare.R
import com.tormelin.welfare.data.WelfareCenterDateInfoVo
import com.tormelin.welfare.data.WelfareFullSignRewardInfoVo
import com.tormelin.welfare.data.WelfareSignRewardInfoVo
import com.tormelin.welfare.utils.WelfareImages

/**
 * The days of the sign-in row: each day shows its label, its first reward and whether it is
 * signed. The special-reward day is of view type 4 (it takes two grid spans).
 */
class WelfareSignAdapter(context: Context?, private var signType: Int, val listener: SignActionListener) :
    AbsRecycleViewAdapter<WelfareCenterDateInfoVo, WelfareSignAdapter.DayHolder>(context) {

    interface SignActionListener {
        /** A day's rewards were tapped; true when handled. */
        fun onSignRewardClick(view: View, signRewardList: ArrayList<WelfareSignRewardInfoVo>?): Boolean

        fun onFullSignRewardClick(view: View, fullSignReward: WelfareFullSignRewardInfoVo)

        fun onSignGetRewardClick()
    }

    fun setSignType(type: Int) {
        signType = type
    }

    override fun getItemViewType(position: Int): Int {
        // A null item, or an isSpecialReward that is null or false, counts as an ordinary day.
        return if (getItem(position)?.isSpecialReward == true) VIEW_TYPE_SPECIAL else VIEW_TYPE_DAY
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DayHolder {
        // viewType is not read here: special days differ only in their span, not in their layout.
        val view = LayoutInflater.from(context).inflate(R.layout.welfare_sign_day_item, parent, false)
        return DayHolder(view, this)
    }

    class DayHolder(itemView: View, val adapter: WelfareSignAdapter) :
        AbsRecycleViewHolder<WelfareCenterDateInfoVo>(itemView) {
        private val days: TextView = itemView.requireViewById(R.id.sign_day_tv)
        private val icon: ImageView = itemView.requireViewById(R.id.sign_day_icon)
        private val reward: TextView = itemView.requireViewById(R.id.sign_day_reward)

        init {
            // The listener is set once per holder and reads the holder's data at tap time. The
            // Boolean returned by onSignRewardClick is not used here.
            itemView.setOnClickListener { v ->
                val info = data ?: return@setOnClickListener
                adapter.listener.onSignRewardClick(v, info.rewardList)
            }
        }

        override fun bind(data: WelfareCenterDateInfoVo?, position: Int) {
            data ?: return
            days.text = data.days
            // Only the day's first reward is shown. An empty rewardList gives a null title and a
            // null image.
            val first = data.rewardList.firstOrNull()
            reward.text = first?.title
            WelfareImages.loadImage(icon, R.drawable.welfare_user_gift_icon, first?.img)
            // Signed days are dimmed; today is drawn in the main colour.
            itemView.isSelected = data.isToday
            // Alpha and text colour are written for every day, 0.5 for stat 1 and 1 otherwise, so
            // a recycled cell drops the state of the day it showed before.
            itemView.alpha = if (data.stat == 1) 0.5f else 1f
            days.setTextColor(if (data.isToday) Color.parseColor("#FB5A9C") else Color.parseColor("#666666"))
        }
    }

    companion object {
        const val VIEW_TYPE_DAY = 1
        /**
         * The value 4 is matched by SignDialogViewHolder's span lookup, which gives such days 2 of
         * the grid's 4 spans.
         */
        const val VIEW_TYPE_SPECIAL = 4
    }
}
