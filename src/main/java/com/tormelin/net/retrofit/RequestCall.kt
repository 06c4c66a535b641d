package com.tormelin.net.retrofit

import okhttp3.ResponseBody

/**
 * 同步请求的结果：状态码(ResultCode.OK_0 或 HTTP/错误码)、响应体和异常
 */
class RequestCall(
    val code: Int,
    val body: ResponseBody? = null,
    val throwable: Throwable? = null
)
