package com.tormelin.welfare.utils

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import com.tormelin.commonlib.utils.DensityUtils
import com.tormelin.welfare.databinding.WelfareItemSignBinding

/**
 * The sign row's fixed look: a rounded main-colour sign button with white text.
 */
object SignLayoutStyler {
    @JvmStatic
    fun applyStyle(binding: WelfareItemSignBinding) {
        binding.btnGroup.background = GradientDrawable().apply {
            setColor(Color.parseColor("#FB5A9C"))
            cornerRadius = DensityUtils.dp(22f).toFloat()
        }
        binding.signBtn.setTextColor(Color.WHITE)
    }
}
