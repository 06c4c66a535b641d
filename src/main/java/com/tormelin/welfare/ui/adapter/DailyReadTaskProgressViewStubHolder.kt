/*
 * Shows a task's ladder of steps in a horizontal list and fills a progress line up to the point
 * the task's progress reaches along it. On inflate it binds the panel and attaches
 * WelfareTaskProgressAdapter, with this holder as the click listener. It also adds
 * ProgressItemDecorator, whose gap table both spaces the items and supplies the segment lengths
 * that bindData sums into a percentage. Clicks reach the callback only while the task's status is
 * 1.
 */
package com.tormelin.welfare.ui.adapter

import android.graphics.Rect
import android.view.View
import android.view.ViewStub

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tormelin.common.ViewStubHolder
import com.tormelin.welfare.data.LadderTaskProgressVo
import com.tormelin.welfare.data.TaskVo
import com.tormelin.welfare.databinding.PanelDailyTaskBinding
import com.tormelin.welfare.ui.view.SimpleHGapItemDecorator

import com.tormelin.welfare.callback.TaskViewCallback

import com.tormelin.commonlib.utils.DensityUtils
class DailyReadTaskProgressViewStubHolder(viewStub: ViewStub, val callBack: TaskViewCallback):
    ViewStubHolder<TaskVo>(viewStub), View.OnClickListener {
    lateinit var bind : PanelDailyTaskBinding
    lateinit var adapter : WelfareTaskProgressAdapter
    lateinit var linearLayoutManager : LinearLayoutManager
    lateinit var progressItemDecorator: ProgressItemDecorator

    override fun onInflate(inflatedView: View) {
        bind = PanelDailyTaskBinding.bind(inflatedView)
        adapter = WelfareTaskProgressAdapter(inflatedView.context,callBack).apply {
            this.setItemClickListener(this@DailyReadTaskProgressViewStubHolder)
        }
        bind.progressList.adapter = adapter
        linearLayoutManager = LinearLayoutManager(inflatedView.context, LinearLayoutManager.HORIZONTAL, false);
        progressItemDecorator = ProgressItemDecorator()
        bind.progressList.addItemDecoration(progressItemDecorator)
        bind.progressList.layoutManager = linearLayoutManager
    }

    override fun onClick(v: View?) {
        if (v == null) return
        if (data.taskStatus != 1) return
        callBack.onTaskClick(v, data)
    }

    override fun isDataValid(info: TaskVo?): Boolean {
        if (info == null) return false
        val ladders = info.ladderTaskProgress
        return !ladders.isNullOrEmpty()
    }

    /**
     * 设置阶梯进度
     */
    override fun bindData(inflatedView: View?, info: TaskVo?) {
        if (info == null) return

        val ladderTaskProgress = info.ladderTaskProgress

        ladderTaskProgress?.let {
            adapter.setItems(it)

            // 进度条总长度
            val totalProgress = progressItemDecorator.getTotalWidth(it.size)

            val progress = if (totalProgress > 0) {
                // 最终偏移量
                var offset = 0
                // 全部完成或遇到空节点时按满进度展示
                var showFull = true

                for (index in 0 until it.size) {
                    // Segment lengths use the same units as getTotalWidth, and only their ratio is
                    // used, so no dp conversion is needed.
                    val segLen = progressItemDecorator.getSegmentOffset(index, it.size)
                    val item = it[index] ?: break
                    if (item.taskStatus == 0) {
                        // 当前正在进行的第一个
                        val left: LadderTaskProgressVo? = if (index > 0) it[index - 1] else null

                        val leftNeed = left?.needValue ?: 0
                        val needDiff = item.needValue - leftNeed
                        val progressDiff = (info.taskProgress - leftNeed).coerceAtMost(needDiff)
                        // Example with 3 steps needing 10, 20 and 30, statuses 1, 0, 0 and
                        // taskProgress 15: step 0 adds 53, step 1 adds 5 * 105 / 10 = 52, so
                        // offset is 105 and progress is 105 * 100 / 316 = 33.
                        offset += progressDiff * segLen / needDiff
                        showFull = false
                        break
                    }
                    offset += segLen
                }

                if (showFull) {
                    totalProgress
                } else {
                    offset
                }.run {
                    // Integer percentage of the total width, passed to progressLine.
                    this * 100 / totalProgress
                }
            } else {
                0
            }
            bind.progressLine.setProgress(progress)
        }
    }

    class ProgressItemDecorator : RecyclerView.ItemDecoration() {
        private val gapDecorator = SimpleHGapItemDecorator(0, 0, 0)
        /**
         * itemWidth and offsetTable drive both spacing and progress. The row used is the item
         * count minus one, capped at the last row for 5 or more items, and each row holds the
         * leading, between-item and trailing values.
         */
        private val itemWidth = 48
        // 修正宽度
        private val offsetTable = arrayOf(
            intArrayOf(134,0,134),
            intArrayOf(55,110,55),
            intArrayOf(29,57,29),
            intArrayOf(15,31,15),
            intArrayOf(10,21,10)
        )

        /**
         * The first segment runs from the leading gap to the first item's center, and each later
         * one spans an item width plus one between-gap, center to center. For 3 items, index 0
         * gives 29 + 24 = 53 and every other index gives 48 + 57 = 105.
         */
        fun getSegmentOffset(index: Int,count:Int) : Int {
            val offset = offsetTable[count.coerceAtMost(offsetTable.size) - 1]
            return if (index == 0) {
                offset[0] + itemWidth / 2
            } else {
                itemWidth + offset[1]
            }
        }

        /**
         * Adds the leading and trailing gaps, count - 1 between-gaps and every item's width; for 3
         * items that is 29 + 29 + 57 * 2 + 48 * 3 = 316.
         */
        fun getTotalWidth(count: Int) : Int {
            return if (count <= 0) {
                0
            } else {
                val offset = offsetTable[count.coerceAtMost(offsetTable.size) - 1]
                (if (count > 1) offset[1] * (count - 1) else 0) + offset[0] + offset[2] + itemWidth * count
            }
        }

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val adapter = parent.adapter ?: return

            // Gaps are recomputed on each call from the current item count and converted with
            // DensityUtils.dp, then the shared SimpleHGapItemDecorator fills outRect.
            val offset = offsetTable[adapter.itemCount.coerceAtMost(offsetTable.size) - 1]

            gapDecorator.setGaps(
                DensityUtils.dp(offset[0].toFloat()),DensityUtils.dp(offset[1].toFloat()),DensityUtils.dp(offset[2].toFloat())
            )

            gapDecorator.getItemOffsets(outRect, view, parent, state)
        }
    }
}
