package com.tormelin.welfare.data

/**
 * A book tag; tagType 0 is plain, 1 is highlighted.
 */
class TagInfo {
    var tagName: String? = null
    var tagType = 0
}
