/*
 * Turns each NavigatorVo into a tab cell with title and icon. On every bind it also tags the
 * cell's view with its adapter position under style_click_position, so a listener that receives
 * only the view can read which tab it is. The callback passed in is stored on the adapter.
 */
package com.tormelin.welfare.ui.adapter.navigationtab

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.tormelin.commonlib.adapter.AbsRecycleViewAdapter
import com.tormelin.commonlib.adapter.AbsRecycleViewHolder
import com.tormelin.welfare.R
import com.tormelin.welfare.callback.TaskViewCallback
import com.tormelin.welfare.data.NavigatorVo
import com.tormelin.welfare.utils.WelfareImages

/**
 * The welfare page's tabs (icon and title). A tab's click goes to the item click listener, which
 * reads the tab's NavigatorVo from the view's style_click_wrap_data tag.
 */
class WelfareTabAdapter(context: Context?, val callback: TaskViewCallback) :
    AbsRecycleViewAdapter<NavigatorVo, WelfareTabAdapter.TabHolder>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabHolder {
        return TabHolder(LayoutInflater.from(context).inflate(R.layout.welfare_tab_item, parent, false))
    }

    /**
     * The position tag is rewritten on each bind, after the base bind, because a recycled cell may
     * have been at a different position before.
     */
    override fun onBindViewHolder(holder: TabHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.itemView.setTag(R.id.style_click_position, position)
    }

    class TabHolder(itemView: View) : AbsRecycleViewHolder<NavigatorVo>(itemView) {
        private val icon: ImageView = itemView.requireViewById(R.id.tab_icon)
        private val title: TextView = itemView.requireViewById(R.id.tab_title)

        override fun bind(data: NavigatorVo?, position: Int) {
            // Null data clears the title instead of returning, so a recycled tab does not show an
            // earlier title.
            title.text = data?.title
            WelfareImages.loadImage(icon, R.drawable.welfare_user_gift_icon, data?.img)
        }
    }
}
