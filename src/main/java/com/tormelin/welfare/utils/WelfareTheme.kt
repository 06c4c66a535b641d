package com.tormelin.welfare.utils

import android.graphics.Color
import androidx.core.content.ContextCompat
import com.tormelin.commonlib.ContextHolder
import com.tormelin.welfare.R

/**
 * The welfare page's colours: the app's main colour (buttons, indicators), the orange highlight
 * of rewards, and the card and page backgrounds.
 */
object WelfareTheme {
    @JvmStatic
    fun mainColor(): Int {
        val context = ContextHolder.getAppContext() ?: return Color.parseColor("#FB5A9C")
        return ContextCompat.getColor(context, R.color.main_color)
    }

    @JvmStatic
    fun primaryColor(): Int = mainColor()

    @JvmStatic
    fun highlightColor(): Int = Color.parseColor("#FF943B")

    @JvmStatic
    val cardColor: Int = Color.WHITE

    @JvmStatic
    val backgroundColor: Int = Color.parseColor("#F5F5F5")
}
