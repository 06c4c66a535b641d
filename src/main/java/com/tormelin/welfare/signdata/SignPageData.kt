package com.tormelin.welfare.signdata

import com.tormelin.welfare.data.WelfareCenterDateInfoVo
import com.tormelin.welfare.data.WelfareCenterSignInfoVo

/**
 * The sign-in module of the welfare page: its sign info, the days shown in the row, a tip shown
 * in the sign dialog, and whether the row is expanded.
 */
class SignPageData(var signInfo: WelfareCenterSignInfoVo) {
    var tip: String? = null
    var signType = 0
    var isExpanded = true
    val signItems: ArrayList<WelfareCenterDateInfoVo>
        get() = signInfo.dateInfos

    /** Changes whenever the sign info does, so the row rebinds its day list only then. */
    val dataVersion: Int
        get() = signInfo.hashCode()
}
