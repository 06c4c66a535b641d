/*
 * Shows rule text in a fixed-width dialog with a tinted close button, and the text can scroll
 * inside its own view.
 */
package com.tormelin.welfare.ui.dialog

import android.graphics.Color
import android.text.method.ScrollingMovementMethod
import android.view.View
import com.tormelin.commonlib.common.DrawableUtil
import com.tormelin.welfare.R
import com.tormelin.welfare.databinding.WelfareGiftRuleDialogBinding
import com.tormelin.commonlib.utils.DensityUtils
class WelfareRuleDialog(val rule: String = ""):BaseDialogFragment() {

    lateinit var layoutBinding: WelfareGiftRuleDialogBinding

    override fun onBindView(view: View?) {
        if (view == null) {
            return
        }

        layoutBinding = WelfareGiftRuleDialogBinding.bind(view)

        setWidthRatio(0.85f)
        setOutsideCancelable(false)

        layoutBinding.close.setImageDrawable(
            DrawableUtil.getTintDrawable(
                activity,
                Color.parseColor("#CCCCCC"),
                R.drawable.welfare_sign_dialog_close
            )
        )

        layoutBinding.root.background = DrawableUtil.createRoundDrawable(requireContext(), Color.WHITE, DensityUtils.dp2px(18f).toFloat())

        // An empty rule leaves the text the layout already has.
        if (rule.isNotEmpty()) {
            layoutBinding.content.setText(rule)
        }

        // With outside touches and back both disabled, the close button's click is the dismiss
        // path this code sets up.
        setBackCancelable(false)

        layoutBinding.close.setOnClickListener {
            dismissAllowingStateLoss()
        }

        // Lets a rule longer than the view scroll inside the TextView itself.
        layoutBinding.content.movementMethod = ScrollingMovementMethod.getInstance()
    }

    override fun getLayoutId() = R.layout.welfare_gift_rule_dialog

}
