/*
 * Shows the gift coin count from a WelfarePageHeaderVo in a dialog with an 18dp-rounded white
 * background and a width ratio of 0.85. The header can be given at construction or through
 * setHeader. refresh writes it into the content text, and onBindView calls refresh once itself
 * after storing the binding.
 */
package com.tormelin.welfare.ui.dialog

import android.graphics.Color
import android.view.View
import com.tormelin.commonlib.common.DrawableUtil
import com.tormelin.commonlib.utils.DensityUtils
import com.tormelin.welfare.R
import com.tormelin.welfare.data.WelfarePageHeaderVo
import com.tormelin.welfare.databinding.WelfareGiftRuleDialogBinding

/**
 * Tells the user about their gift (free) coins, from the page header; refreshed in place while
 * open when the header changes.
 */
class AutoExchangeGiftDialog(private var header: WelfarePageHeaderVo? = null) : BaseDialogFragment() {

    /**
     * This stays null until onBindView runs, which makes refresh do nothing before the view
     * exists.
     */
    private var layoutBinding: WelfareGiftRuleDialogBinding? = null

    override fun getLayoutId() = R.layout.welfare_gift_rule_dialog

    override fun onBindView(view: View?) {
        view ?: return
        val binding = WelfareGiftRuleDialogBinding.bind(view)
        layoutBinding = binding
        setWidthRatio(0.85f)
        binding.root.background = DrawableUtil.createRoundDrawable(requireContext(), Color.WHITE, DensityUtils.dp2px(18f).toFloat())
        binding.close.setImageDrawable(
            DrawableUtil.getTintDrawable(activity, Color.parseColor("#CCCCCC"), R.drawable.welfare_sign_dialog_close)
        )
        binding.close.setOnClickListener { dismissAllowingStateLoss() }
        refresh()
    }

    /**
     * This only stores the header; an open dialog changes only when refresh is called afterwards.
     */
    fun setHeader(vo: WelfarePageHeaderVo) {
        header = vo
    }

    fun refresh() {
        val binding = layoutBinding ?: return
        // A null header or a null giftCoins shows "0".
        binding.content.text = getString(R.string.welfare_gift_coins_info, header?.giftCoins ?: "0")
    }
}
