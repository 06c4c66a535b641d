package listener

import okhttp3.ResponseBody
import retrofit2.Call

/**
 * 请求开始/结束及耗时回调。The timing callbacks get the server's REQUEST_TIME value and default to
 * doing nothing.
 */
interface DownloadRequestListener {
    fun onRequestStart(call: Call<ResponseBody>)

    fun onRequestEnd(call: Call<ResponseBody>)

    fun onProgress(bytesRead: Long)

    fun onTotalSize(contentLength: Long)

    fun onResponseTime(requestTime: Long) {}

    fun onRequestTime(requestTime: Long) {}

    fun onRequestSuccess(requestTime: Long) {}

    fun onRequestFailure(requestTime: Long) {}
}
