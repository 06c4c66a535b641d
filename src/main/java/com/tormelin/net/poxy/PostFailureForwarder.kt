/*
 * Passes each post failure, null included, to callback if callback is present.
 */
package com.tormelin.net.poxy

import listener.FailureListener

internal class PostFailureForwarder(private val callback: RequestCallback<*>?) :
    FailureListener {
    override fun onFailure(e: Throwable?) {
        callback?.onFailure(e)
    }
}
