package com.tormelin.welfare.helper

import android.view.View
import android.widget.TextView
import com.tormelin.welfare.R
import com.tormelin.welfare.signdata.SignPageData

/**
 * Shows the sign-in state on a sign row (or the sign dialog): the button's text and whether it can
 * be pressed, and the subtitle.
 */
class SignStateHelper(private val root: View) {
    private val signBtn: TextView? = root.findViewById(R.id.sign_btn)
    private val subTitle: TextView? = root.findViewById(R.id.sub_title_tv)

    fun bindState(data: SignPageData, inDialog: Boolean) {
        val signInfo = data.signInfo
        val btnInfo = signInfo.btnInfo
        signBtn?.text = btnInfo?.btnText ?: signInfo.title
        // Type 0 is a plain state (already signed, nothing to make up): the button does nothing.
        signBtn?.isEnabled = (btnInfo?.btnType ?: 0) >= 1
        subTitle?.text = signInfo.subTitle
    }

    /**
     * The button pulses while it offers something: signing in today (1) or a make-up reward (2).
     */
    fun shouldHighlight(data: SignPageData, inDialog: Boolean): Boolean {
        val type = data.signInfo.btnInfo?.btnType ?: 0
        return type == 1 || type == 2
    }
}
