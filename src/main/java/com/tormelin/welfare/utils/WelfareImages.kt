package com.tormelin.welfare.utils

import android.widget.ImageView
import com.tormelin.reader.glideimageload.GlideLoader

/**
 * Loads the welfare page's icons and covers through the app's image loader; an empty url leaves
 * the placeholder (defId) or the view as it is.
 */
object WelfareImages {
    @JvmStatic
    fun loadImage(imageView: ImageView, url: String?) {
        if (url.isNullOrEmpty()) return
        GlideLoader.getInstance().pullForImageView(url, imageView)
    }

    @JvmStatic
    fun loadImage(imageView: ImageView, defId: Int, url: String?) {
        if (url.isNullOrEmpty()) {
            if (defId != 0) imageView.setImageResource(defId)
            return
        }
        GlideLoader.getInstance().pullForImageView(url, defId, imageView)
    }
}
