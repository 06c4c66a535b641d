package com.tormelin.net.poxy

import okhttp3.e0_2
import v1.ResponseListener

/**
 * Passes the response, possibly null, to callback unchanged; a null callback ignores it.
 */
internal class PostSuccessForwarder(private val callback: RequestCallback<*>?) :
    ResponseListener {
    override fun onSuccess(response: e0_2?) {
        callback?.onSuccess(response)
    }
}
