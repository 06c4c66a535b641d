package com.tormelin.readEnd

/** Told when the end page's top bar has been laid out (its real height is known then). */
interface TopBarListener {
    fun onTopBarLayout()
}
