/*
 * Feeds the welfare page list, choosing a holder for each item from its itemType. Task-like view
 * types can be served from a pool of pre-built WelfareTaskViewHolder instances, which
 * createTaskHolderMap builds. addTaskHolders merges a pool in and triggers a one-time pass that
 * binds up to two pooled holders per type to matching items ahead of time. onCreateViewHolder then
 * takes holders out of the pool before falling back to new ones.
 */
package com.tormelin.welfare.ui.adapter

import android.content.Context
import android.util.SparseArray
import android.view.ViewGroup

import androidx.core.util.putAll
import androidx.core.util.set

import com.tormelin.commonlib.adapter.AbsRecycleViewAdapter

import com.tormelin.welfare.callback.TaskViewCallback

class WelfareAdapter(context: Context?, val callback: TaskViewCallback) : AbsRecycleViewAdapter<TaskItem, WelfareHolder>(context) {

    companion object {
        const val VIEW_TYPE_UNKNOWN = 0

        //单任务
        const val VIEW_TYPE_TASK = 1

        //签到
        const val VIEW_TYPE_SIGN = 2

        //banner
        const val VIEW_TYPE_BANNER = 3

        //任务标题
        const val VIEW_TYPE_TASK_TITLE = 4

        //任务展开控制
        const val VIEW_TYPE_TASK_EXPAND = 5

        //每日阅读
        const val VIEW_TYPE_DAILY_TASK = 11

        const val VIEW_TYPE_TASK_12 = 12

        const val VIEW_TYPE_TASK_13 = 13

        const val VIEW_TYPE_TASK_14 = 14

        const val VIEW_TYPE_TASK_15 = 15

        fun getItemType(item : TaskItem) : Int {
            return item.itemType
        }
    }

    override fun getItemViewType(position: Int): Int {
        return getItem(position).itemType
    }

    /**
     * Pool of pre-built task holders keyed by view type. getFirstTaskHolder removes from it, so
     * each pooled holder is handed out at most once.
     */
    private val taskHolders = SparseArray<ArrayList<WelfareTaskViewHolder>>()
    /**
     * Per-type count of pre-bound holders, capped at 2 in distributeTaskHolders.
     */
    var typeCounts = SparseArray<Int>()
    /**
     * Set once a distribution pass starts; later passes return early.
     */
    var isHoldersDistributed = false

    override fun setItems(list: MutableList<TaskItem>?) {
        super.setItems(list)
    }

    fun addTaskHolders(holders: SparseArray<ArrayList<WelfareTaskViewHolder>>) {
        // putAll replaces any list already stored under the same view type.
        this.taskHolders.putAll(holders)
        refreshTaskHolders()
    }

    fun createTaskHolderMap() : SparseArray<ArrayList<WelfareTaskViewHolder>> {
        val holderMap = SparseArray<ArrayList<WelfareTaskViewHolder>>()

        // One holder each for types 11 and 14, two for 12 and four for the single-task type, and
        // each holder gets its view type as pageState.
        val viewTypes = intArrayOf(VIEW_TYPE_DAILY_TASK,VIEW_TYPE_TASK_14,VIEW_TYPE_TASK_12,VIEW_TYPE_TASK_12,VIEW_TYPE_TASK,VIEW_TYPE_TASK,VIEW_TYPE_TASK,VIEW_TYPE_TASK)

        viewTypes.iterator().forEach { viewType ->
            kotlin.runCatching {
                val viewHolder = WelfareTaskViewHolder(context, callback).also {
                    it.pageState = viewType
                }

                val list = holderMap[viewType] ?: ArrayList<WelfareTaskViewHolder>().also {
                    holderMap[viewType] = it
                }

                list.add(viewHolder)
            }
        }

        return holderMap
    }

    private fun distributeTaskHolders() {
        // Needs both items and a non-empty pool. setItems does not call this, so
        // refreshTaskHolders must run again once both are present.
        val itemCount = items?.size ?: 0

        if (itemCount == 0) { //没数据
            return
        }

        if (taskHolders.size() == 0) { //没有持有
            return
        }

        if (isHoldersDistributed) {
            return
        }

        isHoldersDistributed = true

        val boundHolders =  SparseArray<ArrayList<WelfareTaskViewHolder>>()

        (0 until itemCount).forEach { position ->
            val item = items[position]
            val viewType = getItemType(item)

            var typeCount = typeCounts[viewType] ?: 0
            // Only the first two items of each type get a pre-bound holder.
            if (typeCount >= 2) {
                return@forEach
            }

            val list = taskHolders[viewType]
            if (list == null || list.size == 0) {
                return@forEach
            }
            val itemViewHolder = list.removeFirst()

            // Binds the holder to the item and its adapter position before RecyclerView asks for
            // it.
            itemViewHolder.bind(item,position)

            val typeBoundHolders = boundHolders[viewType] ?: ArrayList<WelfareTaskViewHolder>().apply {
                boundHolders[viewType] = this
            }

            typeCounts.put(viewType,++typeCount)

            typeBoundHolders.add(itemViewHolder)
        }

        for (index in 0 until boundHolders.size()) {
            val viewType = boundHolders.keyAt(index)
            var holders = boundHolders.valueAt(index)

            if (holders.isNullOrEmpty()) continue

            var list = taskHolders[viewType] ?: ArrayList<WelfareTaskViewHolder>().apply {
                boundHolders[viewType] = this
            }

            // Bound holders return after the ones still pooled; for example, four type-1 holders
            // and three type-1 items leave the order 3, 4, 1, 2.
            list.addAll(holders)
        }
    }

    fun getFirstTaskHolder(type: Int) : WelfareTaskViewHolder? {
        val list = taskHolders[type]
        if (list != null && list.size != 0) {
            return list.removeFirst()
        }
        return null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WelfareHolder {
        return when (viewType) {
            VIEW_TYPE_TASK_TITLE -> {
                WelfareTaskTitleHolder(context)
            }
            VIEW_TYPE_SIGN -> {//签到
                WelfareSignViewHolder(context,callback,parent)
            }
            VIEW_TYPE_TASK -> {//单任务
                // Falls back to a new holder once the pool for this type is empty.
                getFirstTaskHolder(viewType) ?: WelfareTaskViewHolder(context, callback)
            }
            VIEW_TYPE_TASK_EXPAND -> {//任务扩展
                WelfareTaskExpandViewHolder(context, callback)
            }
            VIEW_TYPE_BANNER -> {//banner
                WelfareBannerHolder(context, callback)
            }
            VIEW_TYPE_DAILY_TASK,VIEW_TYPE_TASK_12,VIEW_TYPE_TASK_13,VIEW_TYPE_TASK_14,VIEW_TYPE_TASK_15 -> {
                getFirstTaskHolder(viewType) ?: WelfareTaskViewHolder(context, callback)
            }
            else -> {
                // Unknown view types get a placeholder holder.
                DefaultWelfareHolder(context, callback)
            }
        }
    }

    fun refreshTaskHolders() {
        // Any exception from distribution is swallowed.
        kotlin.runCatching {
            distributeTaskHolders()
        }
    }
}
