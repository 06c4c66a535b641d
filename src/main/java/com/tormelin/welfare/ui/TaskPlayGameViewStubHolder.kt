/*
 * Fills an inflated game-task panel: the first spanCount tasks go into a top grid, and any further
 * tasks are cut into horizontal pages of spanCount items shown in a ViewPager2 with a page
 * indicator. onInflate creates the binding and all three adapters, so it must run before bindData
 * uses them. The indicator selects a page by that page's item list, found through pageItemsAt.
 * bindData reuses the indicator's selected position, so a rebind stays on the same page if that
 * page still exists.
 */
package com.tormelin.welfare.ui

import android.graphics.Color
import android.view.View
import android.view.ViewStub
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.tormelin.welfare.callback.GameTaskCallback
import com.tormelin.common.ViewStubHolder
import com.tormelin.reader.view.ViewPagerHelper
import com.tormelin.welfare.data.GameTaskInfoVo
import com.tormelin.welfare.databinding.PanelTaskPlayGameBinding
import com.tormelin.welfare.ui.adapter.WelfareTaskGameListAdapter
import com.tormelin.welfare.ui.adapter.WelfareTaskGameTopAdapter
import com.tormelin.welfare.ui.view.CommonIndicatorAdapter
import com.tormelin.commonlib.view.OnPageChangeCallBack2
import com.tormelin.welfare.ui.view.SimpleHGapItemDecorator
import kotlin.math.min
import com.tormelin.commonlib.utils.DensityUtils
import com.tormelin.welfare.utils.WelfareTheme
class TaskPlayGameViewStubHolder(viewStub: ViewStub, val callBack: GameTaskCallback) :
    ViewStubHolder<List<GameTaskInfoVo>>(viewStub) {

    lateinit var bind: PanelTaskPlayGameBinding
    lateinit var indicatorAdapter: CommonIndicatorAdapter<List<GameTaskInfoVo>>

    lateinit var gameTopAdapter: WelfareTaskGameTopAdapter

    val spanCount = 3

    /**
     * Capacity fits the three top items plus three pages of three, with one spare, but the list
     * still grows when more tasks arrive.
     */
    var items = ArrayList<GameTaskInfoVo>(spanCount * 3 + 1)

    /**
     * One shared instance is added for every padding slot, so it can appear several times in
     * items.
     */
    val placeholderTask = GameTaskInfoVo()

    lateinit var gameListAdapter: WelfareTaskGameListAdapter

    override fun onInflate(superView: View) {
        bind = PanelTaskPlayGameBinding.bind(superView)
        indicatorAdapter = CommonIndicatorAdapter(
            superView.context,
            WelfareTheme.mainColor(),
            Color.parseColor("#e6e6e6"),
            DensityUtils.dpToPx(5f),
            DensityUtils.dpToPx(5f),
            DensityUtils.dpToPx(5f)
        )

        bind.indicator.setAdapter(indicatorAdapter)
        bind.indicator.addItemDecoration(
            SimpleHGapItemDecorator(
                0,
                DensityUtils.dpToPx(5f),
                0
            )
        )

        bind.gameTop.layoutManager = GridLayoutManager(superView.context, spanCount)
        gameTopAdapter = WelfareTaskGameTopAdapter(superView.context, callBack)
        bind.gameTop.adapter = gameTopAdapter

        ViewPagerHelper.configure(bind.gameList)
        gameListAdapter = WelfareTaskGameListAdapter(superView.context, callBack)
        bind.gameList.adapter = gameListAdapter
        bind.gameList.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        val pageChangeCallback = object : OnPageChangeCallBack2() {
            override fun onPageChanged(position: Int) {
                // Points the indicator at the new page's item list, or at null when the position
                // is outside the adapter's range.
                indicatorAdapter.setSelectedItem(pageItemsAt(position))
                indicatorAdapter.notifySelectionChanged()
            }
        }

        bind.gameList.registerOnPageChangeCallback(pageChangeCallback)
    }

    override fun bindData(view: View?, list: List<GameTaskInfoVo>?) {
        list ?: return

        // 记录指示器当前选中的位置，默认是第一项
        val targetIndex = try {
            // Falls back to page 0 if the indicator cannot report a selection, and the value is
            // clamped to the page range further down.
            indicatorAdapter.getSelectedPosition()
        } catch (ex: Exception) {
            0
        }

        // The page lists built below are subList views backed by items, not copies.
        items.clear()

        items.addAll(list)
        // 数量不足 spanCount 时用占位项补齐，至少三个
        var size = items.size
        // Example: 2 tasks give padSize 1, so one placeholder makes size 3, while 3 or more tasks
        // give zero or less and nothing is added.
        var padSize = spanCount - size
        if (padSize > 0) {
            for (i in 0 until padSize) {
                items.add(placeholderTask)
            }
            size += padSize
        }

        // Copied out of items, so this list does not depend on the later state of items.
        val topHeader = ArrayList<GameTaskInfoVo>().apply {
            addAll(items.subList(0, min(spanCount, size)))
        }

        var pages = ArrayList<List<GameTaskInfoVo>>()

        if (size - spanCount > 0) {
            // 总数减去头卡为剩余的卡，pages 中的每一项代表一页，一页显示 spanCount 项
            val pageCount = ((size - spanCount - 1) / spanCount) + 1
            for (index in 0 until pageCount) {
                val fromIndex = (index + 1) * spanCount
                if (fromIndex >= size) {
                    break
                }
                val toIndex = min(spanCount + fromIndex, size)
                pages.add(items.subList(fromIndex, toIndex))
            }
            bind.gameList.isVisible = true
            // With a single page there is nothing to switch between, so the indicator is hidden.
            bind.indicator.isVisible = pageCount > 1
            // Clamps the previous selection into range, so index 3 with 2 pages becomes 1.
            val currentIndex = targetIndex.coerceAtLeast(0).coerceAtMost(pageCount - 1)
            gameListAdapter.setDataArray(pages)
            // Jumps to the page without animation, after the adapter has been given the new pages.
            bind.gameList.setCurrentItem(currentIndex, false)
            indicatorAdapter.setDataAndSelect(
                pages,
                if (pageCount > 1) pageItemsAt(currentIndex) else null
            )
        } else {
            // With spanCount or fewer tasks everything fits in the top grid, so the pager and
            // indicator are hidden.
            bind.gameList.isVisible = false
            bind.indicator.isVisible = false
        }

        // The top grid is set on every bind, whether or not there are extra pages.
        gameTopAdapter.setDataArray(topHeader)
    }

    override fun isDataValid(list: List<GameTaskInfoVo>?): Boolean {
        return !list.isNullOrEmpty()
    }

    /**
     * Returns null for a negative index or one at or past the adapter's item count.
     */
    private fun pageItemsAt(index: Int): List<GameTaskInfoVo>? =
        index.takeIf { it >= 0 && it < gameListAdapter.itemCount }
            ?.let { gameListAdapter.getItem(it) }
}
