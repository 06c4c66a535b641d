package com.tormelin.welfare.data

/**
 * A book offered by a reading task: its cover, name, tags and the action opening it.
 */
class TaskBookVo {
    var bookId: String? = null
    var bookName: String? = null
    var img: String? = null
    var ndAction: String? = null
    var tags: ArrayList<TagInfo>? = null
}
