/*
 * Downloads a URL to filePath through a streaming Retrofit call, either blocking on the calling
 * thread or asynchronously. execute builds the call, reports start, and on a successful response
 * does one of two things: when synchronous it writes the body itself, and otherwise it hands the
 * body to SaveFileTask on the ThreadPools executor. writeToFile streams into a sibling "_temp"
 * file and moves it over the target only after the copy completes, so a failed copy leaves any
 * earlier file in place. The outcome callbacks finish with onRequestEnd. onRequestSuccess or
 * onRequestFailure fire only when the REQUEST_TIME header holds a positive value.
 */
package com.tormelin.net.retrofit.download

import com.tormelin.net.ResultCode
import com.tormelin.net.app.AppSettings
import com.tormelin.net.retrofit.RequestCall
import com.tormelin.net.retrofit.RetrofitClient
import com.tormelin.net.utils.ConnectException
import com.tormelin.net.utils.FileUtils
import com.tormelin.net.utils.NetLog
import com.tormelin.net.utils.ThreadPools
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import listener.DownloadLoadingListener
import listener.DownloadRequestListener
import listener.DownloadSuccessListener
import listener.FailureListener

/**
 * Holds one download's inputs and listeners. Every one may be null, and a null synchronous counts
 * as asynchronous.
 */
internal class DownloadHandler(
        private val headers: HashMap<String, String>?,
        private val params: HashMap<String, Any>?,
        private val url: String?,
        private val requestListener: DownloadRequestListener?,
        private val loadingListener: DownloadLoadingListener?,
        private val successListener: DownloadSuccessListener?,
        private val failureListener: FailureListener?,
        private val filePath: String?,
        private val synchronous: Boolean? = false,
        private val clearBeforeDownload: Boolean?
) {


    /**
     * 调用请求
     */
    fun execute(): RequestCall? {
        // A null url becomes an empty string and null headers or params become empty maps, so the
        // call is always built. That Retrofit call is what onRequestStart and onRequestEnd
        // receive.
        val requestCall = RetrofitClient.Instance.apiService.getStreaming(url
                ?: "", headers ?: HashMap(), params ?: HashMap())
        requestListener?.onRequestStart(requestCall)
        if (synchronous == true) {
            try {
                val response = requestCall.execute()
                // REQUEST_TIME is read from the response headers. When the header is absent it
                // becomes 0, which suppresses both timing callbacks below.
                val requestTimeStr = response.headers()["REQUEST_TIME"]
                val requestTime = requestTimeStr?.toLong() ?: 0L
                if (response.isSuccessful) {
                    // A null clearBeforeDownload is treated as false, and filePath must be
                    // non-null from here on.
                    FileUtils.prepare(filePath, clearBeforeDownload ?: false)
                    val file = File(filePath!!)
                    // The write runs on the calling thread, so onLoading progress callbacks arrive
                    // on that thread too.
                    val result = writeToFile(response.body(), file)
                    // Only OK_0 counts as success. Any other code from writeToFile is reported as
                    // a response-parse error carrying the request URL: ERROR_RESPONSE_PARSE after
                    // a stream exception, or UNKNOWN for a null body.
                    if (result.code == ResultCode.OK_0.code) {
                        successListener?.onDownSuccess(filePath)
                        if (requestTime > 0) {
                            requestListener?.onRequestSuccess(requestTime)
                        }
                        requestListener?.onRequestEnd(requestCall)
                    } else {
                        failureListener?.onFailure(ConnectException(ResultCode.ERROR_RESPONSE_PARSE.code, ResultCode.ERROR_RESPONSE_PARSE.msg, requestCall.request().url.toString()))
                        if (requestTime > 0) {
                            requestListener?.onRequestFailure(requestTime)
                        }
                        requestListener?.onRequestEnd(requestCall)
                    }
                    // The caller gets writeToFile's own result, whose code tells success from
                    // failure.
                    return result
                } else {
                    // The message is the HTTP status message with the error body text appended. If
                    // reading the body throws, only the status message is kept.
                    var msg = response.message().toString()
                    try {
                        msg += response.errorBody()?.string() ?: ""
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                    var connectException = ConnectException(response.code(), msg, url)
                    // The HTTP status code goes into the exception, while the result's code is
                    // UNKNOWN.
                    val result = RequestCall(ResultCode.UNKNOWN.code,response.body(), connectException)
                    failureListener?.onFailure(connectException)
                    if (requestTime > 0) {
                        requestListener?.onRequestFailure(requestTime)
                    }
                    requestListener?.onRequestEnd(requestCall)
                    return result
                }
            } catch (e: IOException) {
                failureListener?.onFailure(e)
                requestListener?.onRequestEnd(requestCall)
                return RequestCall(ResultCode.UNKNOWN.code, null, e)
            }
        } else {
            // Retrofit runs these callbacks later and execute returns null at once, so async
            // callers learn the outcome only through the listeners.
            requestCall.enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    failureListener?.onFailure(t)
                    requestListener?.onRequestEnd(call)
                }

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    val requestTimeStr = response.headers()["REQUEST_TIME"]
                    val requestTime = requestTimeStr?.toLong() ?: 0L
                    if (response.isSuccessful) {
                        //清除文件
                        FileUtils.prepare(filePath, clearBeforeDownload ?: false)
                        // SaveFileTask writes filePath on the ThreadPools executor and fires the
                        // outcome, timing and onRequestEnd callbacks itself, so none are fired
                        // here.
                        SaveFileTask(requestListener, successListener, failureListener, loadingListener, call, requestTime).executeOnExecutor(ThreadPools.getPool(), filePath, response.body())
                    } else {

                        var msg = response.message().toString()
                        try {
                            msg += response.errorBody()?.string() ?: ""
                        } catch (e: Throwable) {
                            e.printStackTrace()
                        }
                        // Here the exception carries the URL of the sent request, whereas the
                        // synchronous branch uses the url field.
                        val connectException = ConnectException(response.code(), msg, call.request().url.toString())
                        failureListener?.onFailure(connectException)
                        if (requestTime > 0) {
                            requestListener?.onRequestFailure(requestTime)
                        }
                        requestListener?.onRequestEnd(call)
                    }
                }
            })
            return null
        }
    }


    /**
     * Returns OK_0 once the whole body is in the temp file. Returns ERROR_RESPONSE_PARSE with the
     * exception if streaming throws. Returns UNKNOWN with no exception when the body is null, and
     * then nothing is written.
     */
    fun writeToFile(responseBody: ResponseBody?, file: File): RequestCall {
        responseBody?.let { body ->
            val parentFile = File(file.parent)
            if (!parentFile.exists()) {
                parentFile.mkdirs()
            }
            // Writing to the path plus "_temp" keeps any existing target intact until the new copy
            // is complete.
            val tempFile = File(file.absolutePath + "_temp")
            var inputStream: InputStream? = null
            var outputStream: FileOutputStream? = null
            var completed = false
            try {
                // contentLength is -1 when the length is unknown, and then progress is not tracked
                // at all.
                val totalLength = body.contentLength()
                inputStream = body.byteStream()
                outputStream = FileOutputStream(tempFile)
                val data = ByteArray(2048)
                var total = 0.toLong()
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
                        // This is the percent of the declared length. With totalLength 10000,
                        // after two 2048-byte reads total is 4096, so newProgress is 40.
                        val newProgress = (total * 100 / totalLength).toInt()
                        // onLoading fires only when the whole percent is above 0 and differs from
                        // the last value. For example, a 1,000,000-byte download stays silent
                        // below 10,000 bytes, then reports at most once per percent value.
                        if (newProgress > 0) {
                            if (newProgress != progress) {
                                if (AppSettings.isDebug()) {
                                    NetLog.log("已经下载==========$newProgress 需要下载=$totalLength")
                                }
                                // The second argument is the percent, not a byte count.
                                loadingListener?.onLoading(totalLength, newProgress.toLong())
                            }
                        }
                        progress = newProgress
                    }
                }
                outputStream.flush()
                // completed is set before the return so the finally block sees it. The return
                // value is already fixed, so the result of the rename below does not change it.
                completed = true
                return RequestCall(ResultCode.OK_0.code,null, null)
            } catch (e: Exception) {
                e.printStackTrace()
                return RequestCall(ResultCode.ERROR_RESPONSE_PARSE.code, null, e)
            } finally {
                // Both streams are closed before the rename, so the temp file is released first.
                try {
                    outputStream?.close()
                    inputStream?.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // This delete and the rename run in finally, but only once the copy has finished.
                try {
                    // The existing target is deleted first because File.renameTo may fail when the
                    // destination exists.
                    if (completed) file.let {
                        if (it.exists()) {
                            it.delete()
                        }
                    }
                } catch (t: Throwable) {
                }
                try {
                    if (completed) tempFile.renameTo(file)
                } catch (t: Throwable) {
                }
            }
        }
        return RequestCall(ResultCode.UNKNOWN.code,null, null)
    }

}
