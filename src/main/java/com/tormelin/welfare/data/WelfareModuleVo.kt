package com.tormelin.welfare.data

/**
 * One module of the welfare page: moduleType 2 is the sign-in row (signInfo), the others list
 * tasks; moduleType 11-15 are the task rows with their own panels (daily read, games ...).
 */
class WelfareModuleVo {
    var moduleType = 0
    var title: String? = null
    var sensorsData: String? = null
    var signInfo: WelfareCenterSignInfoVo? = null
    var tasks: ArrayList<TaskVo>? = null
}
