/*
 * Hands the postJson ResponseBody, which may be null, to callback.onSuccess, and drops it when
 * callback is null.
 */
package com.tormelin.net.poxy

import okhttp3.ResponseBody
import listener.ResponseListener

internal class JsonSuccessForwarder(private val callback: RequestCallback<*>?) :
    ResponseListener {
    override fun onSuccess(response: ResponseBody?) {
        callback?.onSuccess(response)
    }
}
