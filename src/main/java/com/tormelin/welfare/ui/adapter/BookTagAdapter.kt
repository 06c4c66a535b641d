/*
 * Shows tags as rounded, colored chips in a RecyclerView that wraps them left-aligned.
 * setupTagList attaches the flow layout, a gap decoration and this adapter to a list. setColors
 * swaps the two color arrays. Each bind picks a text color and a background color from those
 * arrays by the tag's tagType, while the holder hides the icon and sets the name.
 */
package com.tormelin.welfare.ui.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.math.MathUtils
import androidx.recyclerview.widget.RecyclerView

import com.tormelin.commonlib.adapter.AbsRecycleViewDiffAdapter
import com.tormelin.commonlib.adapter.AbsRecycleViewHolder
import com.tormelin.commonlib.common.DrawableUtil
import com.tormelin.welfare.R
import com.tormelin.welfare.data.TagInfo
import com.tormelin.welfare.ui.view.SimpleHGapItemDecorator
import com.xiaofeng.flowlayoutmanager.Alignment
import com.xiaofeng.flowlayoutmanager.FlowLayoutManager

import com.tormelin.commonlib.utils.DensityUtils
class BookTagAdapter(context: Context?) : AbsRecycleViewDiffAdapter<TagInfo, BookTagAdapter.TagViewHolder>(context) {
    /**
     * Text and background colors share one index, the clamped tagType, and both start as the
     * shared companion arrays.
     */
    var textColors = defaultTextColors

    var backgroundColors = defaultBackgroundColors

    fun setupTagList(tags: RecyclerView) {
        val flowLayoutManager = FlowLayoutManager(RecyclerView.VERTICAL).setAlignment(Alignment.LEFT)
        flowLayoutManager.setAutoMeasureEnabled(true)
        tags.layoutManager = flowLayoutManager
        // Adds a SimpleHGapItemDecorator with 7dp as its second gap value and zero for the other
        // two.
        tags.addItemDecoration(SimpleHGapItemDecorator(0, DensityUtils.dp(7f), 0))
        tags.adapter = this
    }

    override fun bindViewHolder(holder: TagViewHolder?, info: TagInfo?, position: Int, extra: Int) {
        super.bindViewHolder(holder, info, position, extra)
        holder?.run {
            if (info == null) return

            // The upper bound is the smallest of 1 and both arrays' last indices, so with two
            // colors each a tagType of 5 uses index 1, and if either array has one color every tag
            // uses index 0.
            val tagType = MathUtils.clamp(info.tagType,0,minOf(1, textColors.size - 1, backgroundColors.size - 1))

            name.setTextColor(textColors[tagType])
            // A new drawable with a 13dp corner radius is built on every bind and replaces the
            // item background.
            val drawable = DrawableUtil.createRoundDrawable(this@BookTagAdapter.context, backgroundColors[tagType], DensityUtils.dp(13f).toFloat())
            holder.itemView.background = drawable
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
        // Inflating with a null parent means the layout root's own layout attributes are not
        // applied.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_book_tag, null, false)
        return TagViewHolder(view, this)
    }

    fun setColors(textColors: IntArray?, backgroundColors: IntArray?) {
        // Both arrays must be non-null and non-empty, or the call is ignored and the current
        // colors stay.
        if (textColors == null || textColors.size < 1 || backgroundColors == null || backgroundColors.size < 1) return
        this.textColors = textColors
        this.backgroundColors = backgroundColors
    }

    class TagViewHolder(itemView: View, var adapter: BookTagAdapter) : AbsRecycleViewHolder<TagInfo>(itemView) {

        var icon: ImageView
        var name: TextView

        init {
            val context = itemView.context
            icon = itemView.requireViewById(R.id.icon)
            name = itemView.requireViewById(R.id.name)
        }

        override fun bind(info: TagInfo?, position: Int) {
            icon.visibility = View.GONE
            name.text = info?.tagName
        }
    }

    companion object {
        var defaultTextColors = intArrayOf(
            Color.parseColor("#505050"),
            Color.parseColor("#c57c1f")
        )

        var defaultBackgroundColors = intArrayOf(
            Color.parseColor("#F6F6F6"),
            Color.parseColor("#FFF8EF")
        )
    }
}
