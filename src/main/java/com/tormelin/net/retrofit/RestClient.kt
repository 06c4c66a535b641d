/*
 * Holds one request's settings and sends them through the Retrofit API service as a GET query, a
 * form POST, a raw-body POST or a multipart upload, or hands them to DownloadHandler for a
 * download. execute builds the Call for the chosen method and tells requestListener that the
 * request has started. If sync is true, it runs the call on the calling thread, reports through
 * the listeners and returns a RequestCall. Otherwise it enqueues the call with a RetrofitCallback
 * and returns null. A null url becomes an empty string, and null headers or params become empty
 * maps.
 */
package com.tormelin.net.retrofit

import com.tormelin.net.ResultCode
import com.tormelin.net.retrofit.download.DownloadHandler
import com.tormelin.net.utils.ConnectException
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import listener.DownloadLoadingListener
import listener.DownloadRequestListener
import listener.DownloadSuccessListener
import listener.FailureListener
import listener.ResponseListener
import listener.RetrofitCallback
import java.io.File

class RestClient(
    private val params: HashMap<String, Any>?,
    private val headers: HashMap<String, String>?,
    private val url: String?,
    private val requestListener: DownloadRequestListener?,
    private val successListener: ResponseListener?,
    private val downloadCallback: DownloadSuccessListener?,
    private val failureListener: FailureListener?,
    private val progressListener: DownloadLoadingListener?,
    private val requestBody: RequestBody?,
    private val sync: Boolean? = false,
    private val fileKey: String?,
    private val file: File?,
    private val filePath: String?,
    private var resume: Boolean?
) {

    companion object {
        fun create(): RestClientBuilder {
            return RestClientBuilder()
        }
    }

    /**
     * Asynchronous calls report through RetrofitCallback, using the same request, success and
     * failure listeners that the sync path calls directly.
     */
    private fun createCallback(): Callback<ResponseBody> {
        return RetrofitCallback(requestListener, successListener, failureListener)
    }

    /**
     * Returns a RequestCall only when sync is true. The enqueued path always returns null.
     */
    private fun execute(method: RequestMethod): RequestCall? {
        val service = RetrofitClient.Instance.getApiService()
        var call: Call<ResponseBody>? = null
        when (method) {
            RequestMethod.GET -> {
                call = service.getQuery(url ?: "", headers ?: HashMap(), params ?: HashMap())
            }

            RequestMethod.POST -> {
                call = service.postForm(url ?: "", headers ?: HashMap(), params ?: HashMap())
            }

            RequestMethod.POST_RAW -> {
                // Without a body from jsonBody or requestBody, an empty JSON body is posted.
                val requestBody = this.requestBody
                    ?: "".toRequestBody("application/json;charset=UTF-8".toMediaType())
                call = service.postBody(url ?: "", headers ?: HashMap(), requestBody)
            }

            RequestMethod.UPLOAD -> {
                // With no file, no call is built, and both the sync and async paths below report
                // an UNKNOWN failure.
                if (file != null) {
                    // Only the file part is wrapped, so progress counts file bytes alone. Params
                    // are added after it as text parts, using toString() on each value.
                    val progressRequestBody =
                        ProgressRequestBody(file.asRequestBody(MultipartBody.FORM), progressListener)
                    val multipartBuilder = MultipartBody.Builder()
                    multipartBuilder.addFormDataPart(
                        fileKey ?: "file",
                        file.name,
                        progressRequestBody
                    )
                    params?.forEach {
                        multipartBuilder.addFormDataPart(it.key, it.value.toString())
                    }
                    call = service.postMultipart(url ?: "", multipartBuilder.build().parts)
                }
            }
        }
        if (call != null) {
            requestListener?.onRequestStart(call)
        }
        if (sync == true) {
            var response: Response<ResponseBody>? = null
            // Any exception from execute is dropped and leaves response null, which is then
            // reported below as UNKNOWN.
            try {
                response = call?.execute()
            } catch (exception: Exception) {
            }
            if (response != null) {
                // If the REQUEST_TIME header is absent, the value is 0 and the timing callbacks
                // are skipped. A value that is not a whole number makes toLong throw.
                val requestTime = response.headers().get("REQUEST_TIME")?.toLong() ?: 0
                if (response.isSuccessful) {
                    val body = response.body()
                    successListener?.onSuccess(body)
                    if (requestTime > 0) {
                        // On success, both the response time and the request time get the header
                        // value. On failure, only the request time does.
                        requestListener?.onResponseTime(requestTime)
                        requestListener?.onRequestTime(requestTime)
                    }
                    if (call != null) {
                        requestListener?.onRequestEnd(call)
                    }
                    return RequestCall(ResultCode.OK_0.code, body)
                } else {
                    // The failure message is the HTTP reason phrase with the error body text
                    // appended and no separator. If reading the body throws, only the reason
                    // phrase is kept.
                    var message = response.message()
                    try {
                        message += response.errorBody()?.string()
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                    val t = ConnectException(response.code(), message, url)
                    failureListener?.onFailure(t)
                    if (requestTime > 0) {
                        requestListener?.onRequestTime(requestTime)
                    }
                    if (call != null) {
                        requestListener?.onRequestEnd(call)
                    }
                    // Retrofit gives a null body() for unsuccessful responses, so this result
                    // mainly carries the status code and the exception.
                    return RequestCall(response.code(), response.body(), t)
                }
            } else {
                val errorCode = ResultCode.UNKNOWN
                val exception = ConnectException(errorCode.code, "", url)
                failureListener?.onFailure(exception)
                if (call != null) {
                    requestListener?.onRequestEnd(call)
                }
                // Only the UNKNOWN code is returned here, with no body or exception.
                return RequestCall(errorCode.code)
            }
        } else {
            if (null != call) {
                call?.enqueue(createCallback())
            } else {
                // With no call built, the async path reports the failure without onRequestStart or
                // onRequestEnd.
                val exception = ConnectException(ResultCode.UNKNOWN.code, "", url)
                failureListener?.onFailure(exception)
            }
        }
        return null
    }

    /**
     * Downloads bypass execute. filePath, sync and resume go to DownloadHandler, and its
     * RequestCall result is returned as it is.
     */
    fun download(): RequestCall? {
        return DownloadHandler(
            headers,
            params,
            url,
            requestListener,
            progressListener,
            downloadCallback,
            failureListener,
            filePath,
            sync,
            resume
        ).execute()
    }

    fun get(): RequestCall? {
        return execute(RequestMethod.GET)
    }

    fun post(): RequestCall? {
        return execute(RequestMethod.POST)
    }

    fun postRaw(): RequestCall? {
        return execute(RequestMethod.POST_RAW)
    }

    fun upload(): RequestCall? {
        return execute(RequestMethod.UPLOAD)
    }
}
