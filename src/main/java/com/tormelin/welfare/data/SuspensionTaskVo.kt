package com.tormelin.welfare.data

/**
 * A floating task (left/right/bottom floats): status 1 claims its reward, else btnNdaction opens.
 */
class SuspensionTaskVo {
    var taskId = 0
    var taskType = 0
    var title: String? = null
    var img: String? = null
    var btnText: String? = null
    var taskStatus = 0
    var btnNdaction: String? = null
}
