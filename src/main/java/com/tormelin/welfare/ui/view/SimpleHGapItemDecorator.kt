/*
 * Adds space around RecyclerView items by setting item offsets; it draws nothing. getItemOffsets
 * handles a GridLayoutManager by column and row. Any other layout manager is treated as a single
 * line, which runs vertically only for a vertical LinearLayoutManager. The setters change the gaps
 * in place, and new values take effect when RecyclerView next asks for offsets.
 */
package com.tormelin.welfare.ui.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Gaps between the items of a list along its orientation: gapStart before the first item, gap
 * between items, gapEnd after the last one. In a grid, gap goes between columns and the vertical
 * gap between rows.
 */
class SimpleHGapItemDecorator(
    private var gapStart: Float = 0f,
    private var gap: Float = 0f,
    private var gapEnd: Float = 0f,
) : RecyclerView.ItemDecoration() {

    private var verticalGap = 0

    constructor(gapStart: Int, gap: Int, gapEnd: Int) : this(gapStart.toFloat(), gap.toFloat(), gapEnd.toFloat())

    fun setGap(gap: Float) {
        this.gap = gap
    }

    fun setGaps(gapStart: Int, gap: Int, gapEnd: Int) {
        this.gapStart = gapStart.toFloat()
        this.gap = gap.toFloat()
        this.gapEnd = gapEnd.toFloat()
    }

    fun setEndGap(gap: Int) {
        this.gapEnd = gap.toFloat()
    }

    fun setVerticalGap(gap: Int) {
        verticalGap = gap
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Items without an adapter position, such as ones being removed, get no offset from this
        // decorator.
        if (position == RecyclerView.NO_POSITION) return
        val count = parent.adapter?.itemCount ?: 0
        val lm = parent.layoutManager
        // This check comes first because GridLayoutManager extends LinearLayoutManager and would
        // otherwise fall into the line case below.
        if (lm is GridLayoutManager) {
            val span = lm.spanCount
            val column = lm.spanSizeLookup.getSpanIndex(position, span)
            // Inner edges each get half the gap, so neighbours end up gap apart. For example, span
            // 4, gapStart 16, gap 10 and gapEnd 16 give column 0 left 16 and right 5, columns 1
            // and 2 left 5 and right 5, and column 3 left 5 and right 16. toInt truncates, so a
            // gap of 5 leaves 2 + 2 = 4.
            outRect.left = if (column == 0) gapStart.toInt() else (gap / 2).toInt()
            outRect.right = if (column == span - 1) gapEnd.toInt() else (gap / 2).toInt()
            // Only rows after the first get verticalGap on top, so there is no space above the
            // first row.
            if (lm.spanSizeLookup.getSpanGroupIndex(position, span) > 0) outRect.top = verticalGap
            return
        }
        // For example, gapStart 12, gap 8 and gapEnd 12 with three items: item 0 gets 12 before
        // it, items 1 and 2 get 8 before them, and item 2 also gets 12 after it.
        val start = if (position == 0) gapStart else gap
        // With a null adapter, count is 0 and no item is treated as the last one.
        val end = if (position == count - 1) gapEnd else 0f
        // A null layout manager, or any manager that is not a LinearLayoutManager, takes the
        // horizontal branch.
        val vertical = lm is LinearLayoutManager && lm.orientation == RecyclerView.VERTICAL
        if (vertical) {
            outRect.top = start.toInt()
            outRect.bottom = end.toInt()
        } else {
            outRect.left = start.toInt()
            outRect.right = end.toInt()
        }
    }
}
