/*
 * Relays DownloadRequestListener events from downLoad in ProxyHttpClient to up to three optional
 * targets. Start and end reach requestCallback2 before callback. onProgress and onTotalSize reach
 * only progressListener, and a null target is skipped.
 */
package com.tormelin.net.poxy

import okhttp3.ResponseBody
import retrofit2.Call
import listener.DownloadRequestListener

internal class DownloadEventForwarder(
    private val requestCallback2: RequestCallback2?,
    private val callback: RequestCallback<*>?,
    private val progressListener: ProgressListener?
) : DownloadRequestListener {
    override fun onRequestEnd(call: Call<ResponseBody>) {
        requestCallback2?.onRequestEnd(call)
        callback?.onRequestEnd(call)
    }

    override fun onRequestStart(call: Call<ResponseBody>) {
        requestCallback2?.onRequestStart(call)
        callback?.onRequestStart(call)
    }

    /**
     * Byte counts bypass callback, which gets progress only through DownloadProgressForwarder.
     */
    override fun onProgress(bytesRead: Long) {
        progressListener?.onProgress(bytesRead)
    }

    override fun onTotalSize(contentLength: Long) {
        progressListener?.onTotalSize(contentLength)
    }
}
