/*
 * One callback taking a nullable OkHttp body; RetrofitCallback passes response.body() here.
 */
package listener

import okhttp3.ResponseBody

/**
 * 请求成功回调
 */
interface ResponseListener {
    fun onSuccess(response: ResponseBody?)
}
