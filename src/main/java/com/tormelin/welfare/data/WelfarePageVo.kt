package com.tormelin.welfare.data

/**
 * The welfare page (action 3920): header, tabs, floating tasks and the list's modules.
 */
class WelfarePageVo {
    var header: WelfarePageHeaderVo? = null
    var navigators: ArrayList<NavigatorVo>? = null
    var suspensionTask: SuspensionTaskVo? = null
    var waitClaimTask: SuspensionTaskVo? = null
    var modules: ArrayList<WelfareModuleVo>? = null
}
