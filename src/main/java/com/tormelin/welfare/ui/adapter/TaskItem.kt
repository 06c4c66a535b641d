package com.tormelin.welfare.ui.adapter

import com.tormelin.welfare.data.TaskVo
import com.tormelin.welfare.signdata.SignPageData

/**
 * One row of the welfare list; itemType is one of WelfareAdapter's VIEW_TYPE_* values.
 */
class TaskItem(var itemType: Int) {
    var moduleVo: ModuleVo? = null
    var task: TaskVo? = null
    var signPageData: SignPageData? = null
    /** Rows hidden behind an expand row; they replace it when it is clicked. */
    var subItems: MutableList<TaskItem>? = null

    /**
     * The module a row belongs to.
     */
    class ModuleVo {
        var moduleType = 0
        var title: String? = null
        var sensorsData: String? = null
    }
}
