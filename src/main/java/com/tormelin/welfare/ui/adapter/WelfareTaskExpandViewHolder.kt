/*
 * Shows the expand row of the welfare task list on a rounded background with a border. A tap on
 * that background reports the tapped view and the item bound at that moment to
 * viewCallBack.onExpandClick.
 */
package com.tormelin.welfare.ui.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import com.tormelin.commonlib.common.DrawableUtils
import com.tormelin.welfare.R
import com.tormelin.welfare.databinding.WelfareItemTaskExpandBinding
import com.tormelin.welfare.callback.TaskViewCallback
import com.tormelin.commonlib.utils.DensityUtils
class WelfareTaskExpandViewHolder constructor(
    context: Context,
    val viewCallBack: TaskViewCallback,
) : WelfareHolder(context, R.layout.welfare_item_task_expand), android.view.View.OnClickListener {
    var binding: WelfareItemTaskExpandBinding

    init {
        binding = WelfareItemTaskExpandBinding.bind(itemView)
        binding.bg.setOnClickListener(this)
        binding.bg.background = DrawableUtils.createRoundDrawable(
            itemView.context,
            Color.parseColor("#73ffffff"),
            Color.parseColor("#eae8f3"),
            DensityUtils.dp(1f),
            DensityUtils.dp(15f).toFloat(),
        )
    }

    override fun onClick(v: View?) {
        // A null view is ignored, so onExpandClick always gets a non-null view.
        v ?: return
        viewCallBack.onExpandClick(v, boundItem())
    }
}
