/*
 * Streams a successful download body into a file on a background executor and reports the outcome
 * on the main thread. DownloadHandler starts it with executeOnExecutor, passing the path string
 * and the ResponseBody as the two params. doInBackground writes the file, and onPostExecute treats
 * a null result as failure and a file as success. The error field carries the exception from the
 * background write to onPostExecute, while handler posts progress updates to the main looper
 * during the write.
 */
package com.tormelin.net.retrofit.download

import android.os.AsyncTask
import android.os.Handler
import android.os.Looper
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import okhttp3.ResponseBody
import retrofit2.Call
import listener.DownloadLoadingListener
import listener.DownloadRequestListener
import listener.DownloadSuccessListener
import listener.FailureListener

internal class SaveFileTask(
        private val requestListener: DownloadRequestListener?,
        private val successListener: DownloadSuccessListener?,
        private val failureListener: FailureListener?,
        private val loadingListener: DownloadLoadingListener?,
        private val call: Call<ResponseBody>,
        private val requestTime: Long)
    : AsyncTask<Any, Void, File?>() {

    /**
     * Bound to the main looper at construction, so the task can be built on any thread.
     */
    var handler: Handler?

    private var error: Exception? = null


    init {
        this.handler = Handler(Looper.getMainLooper())
    }

    override fun onPreExecute() {
        super.onPreExecute()
    }

    /**
     * params[0] must be the path String and params[1] the ResponseBody, otherwise the casts fail.
     */
    override fun doInBackground(vararg params: Any?): File? {
        val fileName = params[0] as String
        return writeToFile(params[1] as ResponseBody, File(fileName))
    }

    /**
     * AsyncTask calls this on the main thread with doInBackground's result. The listeners fire in
     * order: outcome, then timing for a positive requestTime only, then onRequestEnd.
     */
    override fun onPostExecute(file: File?) {
        super.onPostExecute(file)
        if (null == file) {
            // writeToFile keeps the original exception, and listeners receive it as the cause.
            failureListener?.onFailure(IOException(error))
        } else {
            successListener?.onDownSuccess(file.path)
        }
        if (requestTime > 0) {
            if (file != null) {
                requestListener?.onRequestSuccess(requestTime)
            } else {
                requestListener?.onRequestFailure(requestTime)
            }
        }
        requestListener?.onRequestEnd(call)
    }

    /**
     * This version writes straight to the target with no temp file, and the file must have a
     * parent directory.
     */
    fun writeToFile(responseBody: ResponseBody, file: File): File? {
        val parentFile = File(file.parent!!)
        if (!parentFile.exists()) {
            parentFile.mkdirs()
        }
        var inputStream: InputStream? = null
        var outputStream: FileOutputStream? = null
        try {
            val totalLength = responseBody.contentLength()
            inputStream = responseBody.byteStream()
            outputStream = FileOutputStream(file)
            val data = ByteArray(2048)
            var total: kotlin.Long = 0
            var progress = 0
            while (true) {
                val len = inputStream.read(data)
                if (len == -1) {
                    break
                }
                outputStream.write(data, 0, len)
                outputStream.flush()
                if (totalLength > 0) {
                    total += len.toLong()
                    // The posted lambda captures newProgress by value, so each update keeps its
                    // own percent even after the loop has moved on.
                    val newProgress = (total * 100 / totalLength).toInt()
                    if (newProgress > 0) {
                        if (newProgress != progress) {
                            // progress is reported on the main thread
                            handler?.post { loadingListener?.onLoading(totalLength, newProgress.toLong()) }
                        }
                    }
                    progress = newProgress
                }
            }
            outputStream.flush()
            return file
        } catch (e: Exception) {
            e.printStackTrace()
            error = e
            // Deleting on failure means no partial file is left, and onPostExecute receives only
            // null and error.
            file.delete()
            return null
        } finally {
            try {
                outputStream?.close()
                inputStream?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
