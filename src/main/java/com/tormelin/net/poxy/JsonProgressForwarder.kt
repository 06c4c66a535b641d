/*
 * Passes loaded and total unchanged to callback.onLoading for postJson, and drops them when
 * callback is null.
 */
package com.tormelin.net.poxy

import listener.DownloadLoadingListener

internal class JsonProgressForwarder(private val callback: RequestCallback<*>?) :
    DownloadLoadingListener {
    override fun onLoading(loaded: Long, total: Long) {
        callback?.onLoading(loaded, total)
    }
}
