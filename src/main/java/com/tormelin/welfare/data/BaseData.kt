/*
 * A generic serializable response envelope: a list payload plus action id, status code and
 * description.
 */
package com.tormelin.welfare.data

import java.io.Serializable

class BaseData<T> : Serializable {
    var ResponseObject: List<T>? = ArrayList()
    var ActionId = 0
    var StatusCode = 0
    var Description: String? = null

    /**
     * Returns the first element, or null when the list is null or empty.
     */
    fun get(): T? = ResponseObject?.takeIf { it.size > 0 }?.get(0)

    companion object {
        const val SUCCESS_CODE = 10000
    }
}
