/*
 * Routes Retrofit results to three optional listeners, each skipped when null: 2xx bodies go to
 * the response listener, non-2xx responses and transport errors go to the failure listener, and
 * header timing goes to the request listener.
 */
package listener

import com.tormelin.net.utils.ConnectException
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Asynchronous counterpart of RestClient's synchronous path: the same listeners are told the same
 * things, and onRequestEnd is called on every path.
 */
class RetrofitCallback(
    private val requestListener: DownloadRequestListener?,
    private val successListener: ResponseListener?,
    private val failureListener: FailureListener?
) : Callback<ResponseBody> {

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        // A missing header gives 0, which skips the timing calls; a non-numeric value makes toLong
        // throw.
        val requestTime = response.headers()["REQUEST_TIME"]?.toLong() ?: 0L
        if (response.isSuccessful) {
            successListener?.onSuccess(response.body())
            if (requestTime > 0) {
                requestListener?.onResponseTime(requestTime)
                requestListener?.onRequestTime(requestTime)
            }
        } else {
            var message = response.message()
            try {
                // The error text is appended with no separator, so "Not Found" plus "{..}" gives
                // "Not Found{..}"; if reading the body fails, the message stays as the status text
                // alone.
                message += response.errorBody()?.string()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            failureListener?.onFailure(ConnectException(response.code(), message, call.request().url.toString()))
            if (requestTime > 0) {
                requestListener?.onRequestTime(requestTime)
            }
        }
        requestListener?.onRequestEnd(call)
    }

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        failureListener?.onFailure(t)
        requestListener?.onRequestEnd(call)
    }
}
