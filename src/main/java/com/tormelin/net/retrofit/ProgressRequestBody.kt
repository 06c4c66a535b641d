/*
 * Wraps a request body so that bytes written to the network sink are counted and reported, with
 * the total length, to a DownloadLoadingListener on the main thread. writeTo sends each sink that
 * is not a Buffer through a cached ProgressSink, which forwards every write and then posts a
 * callback. Content length and type come straight from the wrapped body.
 */
package com.tormelin.net.retrofit

import android.os.Handler
import android.os.Looper
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.Sink
import okio.buffer
import listener.DownloadLoadingListener
import java.io.IOException

class ProgressRequestBody(
    private val requestBody: RequestBody,
    private val listener: DownloadLoadingListener?
) : RequestBody() {

    private var bufferedSink: BufferedSink? = null

    private var targetSink: BufferedSink? = null

    var handler = Handler(Looper.getMainLooper())

    override fun writeTo(sink: BufferedSink) {
        // Writing into an in-memory Buffer skips counting, so only writes to other sinks report
        // progress.
        if (sink is Buffer) {
            requestBody.writeTo(sink)
        } else {
            // The wrapper is reused while the same sink comes back. A different sink gets a new
            // ProgressSink, so its count starts again at zero.
            if (null == bufferedSink || targetSink !== sink) {
                targetSink = sink
                bufferedSink = wrapSink(sink).buffer()
            }
            requestBody.writeTo(bufferedSink!!)
            // Flushing pushes bytes still held in the buffered wrapper through ProgressSink before
            // writeTo returns.
            bufferedSink!!.flush()
        }
    }

    private fun wrapSink(sink: Sink): Sink {

        return ProgressSink(sink)
    }

    override fun contentLength(): Long {
        return requestBody.contentLength()
    }

    override fun contentType(): MediaType? {
        return requestBody.contentType()
    }

    inner class ProgressSink(delegate: Sink) : ForwardingSink(delegate) {
        var bytesWritten: Long = 0
        var contentLength: Long = 0

        @Throws(IOException::class)
        override fun write(source: Buffer, byteCount: Long) {
            super.write(source, byteCount)
            // The length is looked up on the first write. A length of 0 is looked up again on
            // every write.
            if (contentLength == 0L) {
                contentLength = this@ProgressRequestBody.contentLength()
            }
            bytesWritten += byteCount
            // notifyProgress reads the fields when it runs on the main thread, so it may report a
            // larger count than this write had reached.
            handler.post { notifyProgress() }
        }

        private fun notifyProgress() {
            listener?.onLoading(contentLength, bytesWritten)
        }
    }
}
