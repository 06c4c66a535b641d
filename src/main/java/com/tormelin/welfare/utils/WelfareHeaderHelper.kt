package com.tormelin.welfare.utils

import androidx.fragment.app.Fragment
import com.tormelin.welfare.host.WelfareHost

/**
 * Header chores the welfare page hands to its host fragment (a WelfareHost): the status bar inset,
 * the wait indicator and the status bar font.
 */
class WelfareHeaderHelper(fragment: Fragment) {
    private var host: WelfareHost? = fragment as? WelfareHost

    fun getStatusBarHeight(): Int = host?.getStatusBarHeight() ?: 0

    fun showLoading() {
        host?.showWait()
    }

    fun hideLoading() {
        host?.hideWait()
    }

    /**
     * The compact header has a light background, so it gets a dark status bar font.
     */
    fun setCompact(compact: Boolean) {
        host?.setStatusBarDarkFont(compact)
    }

    fun release() {
        host = null
    }
}
