/*
 * Defines callbacks for a request's lifecycle: start, upload progress, success with a raw body or
 * a download path, failure and end. Every method from onError onward has an empty default body, so
 * implementers override only the setters and hooks they need.
 */
package com.tormelin.net.poxy

import com.tormelin.extend.RequestType
import okhttp3.ResponseBody
import retrofit2.Call

interface RequestCallback<Result> {
    // 开始请求之前回调
    fun onRequestStart(response: Call<ResponseBody>)

    // 请求成功回调
    fun onSuccess(result: ResponseBody?)

    /**
     * This has no default body, so every implementer must supply progress handling.
     */
    fun onLoading(uploadedBytes: Long, totalSize:Long)

    // 请求结束回调
    fun onRequestEnd(call: Call<ResponseBody>)

    // 下载成功回调
    fun onDownSuccess(path: String?)

    // 请求失败回调
    fun onFailure(throwable: Throwable?)

    // 错误回调
    fun onError(code: Int, throwable: Throwable?) {}

    fun <D> setDataClass(clazz:Class<D>){}

    fun setResolver(resolverName:String){}

    fun setRequestType(requestType: RequestType?){}

    fun setUrl(url:String?){}

    fun setFilePath(filePath:String?){}

    fun setTag(tag:Int?){}

    fun setDataReadyBack(callback:ResultCallback<Result>?) {}

    fun onPulled(data: Result) {}

}
