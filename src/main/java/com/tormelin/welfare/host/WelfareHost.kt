package com.tormelin.welfare.host

/**
 * What the welfare page needs from the fragment that hosts it.
 */
interface WelfareHost {
    fun showWait()

    fun hideWait()

    fun getStatusBarHeight(): Int

    /** Where the page is shown (5: the main screen's welfare tab). */
    fun getHostType(): Int

    fun setStatusBarDarkFont(dark: Boolean)
}
