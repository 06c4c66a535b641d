package com.tormelin.welfare.data

import java.util.Objects

/**
 * The sign-in row's button: btnType 0 none, 1 sign in, 2 make-up reward, 3 open btnLink as a task.
 */
class WelfareCenterBtnInfoVo {
    var btnType = 0
    var btnText: String? = null
    var btnLink: String? = null

    /** Hashes the content, so the sign info's hash changes when this does. */
    override fun hashCode(): Int {
        return Objects.hash(btnType, btnText, btnLink)
    }
}
