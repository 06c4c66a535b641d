package com.tormelin.welfare.data

/**
 * A tab of the welfare page. successorType 1 runs successorContent as an action; 2 scrolls to the
 * module whose type is successorContent.
 */
class NavigatorVo {
    var title: String? = null
    var img: String? = null
    var successorType = 0
    var successorContent: String? = null
}
