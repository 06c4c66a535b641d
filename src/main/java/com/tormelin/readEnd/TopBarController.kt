package com.tormelin.readEnd

import android.app.Activity
import android.view.View
import android.view.ViewTreeObserver
import com.tormelin.beandata.readend.Response145
import reader.changdu.com.reader.databinding.ReadEndTitleLayoutBinding

/**
 * The end page's top bar: back closes the page, the bar fades in with the scroll progress
 * (0 transparent .. 1 opaque), and the name of the book scrolled to shows once its bottom menu is up.
 */
class TopBarController(val activity: Activity, val root: View, val listener: TopBarListener?) {
    private val binding = ReadEndTitleLayoutBinding.bind(root)
    private var bookInfo: Response145.EndChapterBookInfoDto? = null

    init {
        binding.backImg.setOnClickListener { activity.finish() }
        root.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (root.height <= 0) return
                root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                listener?.onTopBarLayout()
            }
        })
        setScrollProgress(0f)
    }

    fun bindData(data: Response145?) {
        bookInfo = null
        binding.bookName.text = ""
    }

    fun bindBookInfo(info: Response145.EndChapterBookInfoDto?) {
        bookInfo = info
        binding.bookName.text = info?.bookName ?: ""
    }

    fun setScrollProgress(progress: Float) {
        val alpha = progress.coerceIn(0f, 1f)
        root.background?.mutate()?.alpha = (alpha * 255).toInt()
    }

    fun onBottomMenuShown() {
        binding.bookName.visibility = if (bookInfo != null) View.VISIBLE else View.INVISIBLE
    }

    fun onBottomMenuHidden() {
        binding.bookName.visibility = View.INVISIBLE
    }
}
