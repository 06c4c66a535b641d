package com.tormelin.welfare.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.tormelin.commonlib.adapter.AbsRecycleViewHolder

/**
 * Base of the welfare list's holders: inflates layoutId and keeps the bound TaskItem.
 */
open class WelfareHolder(context: Context, layoutId: Int, parent: ViewGroup? = null) :
    AbsRecycleViewHolder<TaskItem>(LayoutInflater.from(context).inflate(layoutId, parent, false)) {

    /** The bound item; only called once the holder has been bound. */
    fun boundItem(): TaskItem = data

    fun currentItem(): TaskItem? = data
}
