/*
 * Fallback row for item types the adapter has no holder for; it only shows a fixed notice followed
 * by its view type number.
 */
package com.tormelin.welfare.ui.adapter

import android.content.Context

import com.tormelin.welfare.R
import com.tormelin.welfare.databinding.WelfareTmpItemBinding

import com.tormelin.welfare.callback.TaskViewCallback

class DefaultWelfareHolder(context: Context, val viewCallBack: TaskViewCallback) : WelfareHolder(context,R.layout.welfare_tmp_item) {
    val binding = WelfareTmpItemBinding.bind(itemView)
    override fun bind(info: TaskItem?, position: Int) {
        binding.info.text =" item type not implement !!!" +  this@DefaultWelfareHolder.itemViewType
    }
}
