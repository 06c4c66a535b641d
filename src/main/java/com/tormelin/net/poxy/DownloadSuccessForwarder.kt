/*
 * Hands the saved file path from downLoad, which may be null, to callback.onDownSuccess, and drops
 * it when callback is null.
 */
package com.tormelin.net.poxy

import listener.DownloadSuccessListener

internal class DownloadSuccessForwarder(private val callback: RequestCallback<*>?) :
    DownloadSuccessListener {
    override fun onDownSuccess(save2FilePath: String?) {
        callback?.onDownSuccess(save2FilePath)
    }
}
