/*
 * Draws one dot per item of a generic list for use as a page indicator, colouring the dot whose
 * item equals selectedItem. setDataAndSelect replaces the list and the selection and redraws
 * everything. setSelectedItem only stores the new selection, so notifySelectionChanged must follow
 * it to repaint. getSelectedPosition finds the selection by equals through indexOf, so it also
 * returns -1 when the selected item is not in the list.
 */
package com.tormelin.welfare.ui.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Page indicator dots for a RecyclerView: one rounded dot per item (page), the selected one in
 * selectedColor, the others in normalColor.
 */
class CommonIndicatorAdapter<T>(
    private val context: Context,
    private val selectedColor: Int,
    private val normalColor: Int,
    private val dotWidth: Int,
    private val dotHeight: Int,
    private val radius: Int,
) : RecyclerView.Adapter<CommonIndicatorAdapter.DotHolder>() {

    private val items = ArrayList<T>()
    private var selectedItem: T? = null

    class DotHolder(view: View) : RecyclerView.ViewHolder(view)

    fun setSelectedItem(item: T?) {
        selectedItem = item
    }

    /** Index of the selected item, -1 when none is selected. */
    fun getSelectedPosition(): Int = selectedItem?.let { items.indexOf(it) } ?: -1

    fun notifySelectionChanged() {
        // Every dot is rebound, because the previously selected position is not remembered.
        notifyItemRangeChanged(0, items.size)
    }

    fun setDataAndSelect(list: List<T>?, selected: T?) {
        items.clear()
        list?.let { items.addAll(it) }
        selectedItem = selected
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DotHolder {
        val dot = View(context)
        dot.layoutParams = RecyclerView.LayoutParams(dotWidth, dotHeight)
        return DotHolder(dot)
    }

    override fun onBindViewHolder(holder: DotHolder, position: Int) {
        // A new drawable is made on each bind. Items are compared by equals, so every item equal
        // to the selection gets the selected colour.
        holder.itemView.background = GradientDrawable().apply {
            cornerRadius = radius.toFloat()
            setColor(if (items[position] == selectedItem) selectedColor else normalColor)
        }
    }

    override fun getItemCount(): Int = items.size
}
