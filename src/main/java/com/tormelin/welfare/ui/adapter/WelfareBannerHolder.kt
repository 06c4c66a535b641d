package com.tormelin.welfare.ui.adapter

import android.content.Context
import android.widget.ImageView
import com.tormelin.welfare.R
import com.tormelin.welfare.callback.TaskViewCallback
import com.tormelin.welfare.utils.WelfareImages

/**
 * A banner row: the task's picture (cornerMark); a tap opens the task's action.
 */
class WelfareBannerHolder(context: Context, val callBack: TaskViewCallback) :
    WelfareHolder(context, R.layout.welfare_banner_item) {
    private val banner: ImageView = itemView.requireViewById(R.id.banner_img)

    init {
        banner.setOnClickListener { v ->
            val action = currentItem()?.task?.btnNdaction
            if (!action.isNullOrEmpty()) callBack.onActionClick(v, action)
        }
    }

    override fun bind(info: TaskItem?, position: Int) {
        WelfareImages.loadImage(banner, info?.task?.cornerMark)
    }
}
