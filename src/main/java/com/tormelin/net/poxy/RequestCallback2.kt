/*
 * Receives a Retrofit call when its request starts and again when it ends.
 */
package com.tormelin.net.poxy

import okhttp3.ResponseBody
import retrofit2.Call

/**
 * 请求开始/结束的内部回调，HttpHelper用它登记进行中的请求
 */
interface RequestCallback2 {
    fun onRequestStart(call: Call<ResponseBody>)

    fun onRequestEnd(call: Call<ResponseBody>)
}
