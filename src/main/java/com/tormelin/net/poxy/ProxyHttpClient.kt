/*
 * Implements HttpRequester by building every request with RestClient.create(). Each method chains
 * url, headers, a body or params, and sync, then attaches one set of forwarder objects made for
 * that request kind. It ends with the builder's matching call: upload, get, post, postRaw or
 * download. Each forwarder wraps the caller's callback, requestCallback2 or progressListener, so
 * passing null for a listener only mutes the events routed to it. The RequestCall that comes back
 * is whatever the builder's final call returns, null included.
 */
package com.tormelin.net.poxy

import com.tormelin.net.retrofit.RequestCall
import com.tormelin.net.retrofit.RestClient
import java.io.File

/**
 * 说明:  自定义　proxy客户端实现
 */
class ProxyHttpClient : HttpRequester {

    /**
     * Sends file under fileKey together with params. Two progress forwarders are attached here,
     * UploadProgressForwarder and UploadLoadingForwarder, and both pass onLoading straight to
     * callback.
     */
    override fun <T> upload(
        url: String?,
        headers: HashMap<String, String>?,
        params: HashMap<String, Any>?,
        sync: Boolean?,
        fileKey: String?,
        file: File,
        callback: RequestCallback<T>?,
        requestCallback2: RequestCallback2?,
        progressListener: ProgressListener?
    ): RequestCall? {
        // A null sync becomes false. requestCallback2 and progressListener reach only the event
        // forwarder, while callback feeds every other listener.
        return RestClient.create().url(url).headers(headers)
            .file(file).sync(sync ?: false).fileKey(fileKey).params(params)
            .successListener(UploadSuccessForwarder(callback))
            .progressListener(UploadProgressForwarder(callback))
            .progressListener(UploadLoadingForwarder(callback))
            .requestListener(UploadEventForwarder(requestCallback2, callback, progressListener))
            .failureListener(UploadFailureForwarder(callback))
            .build().upload()
    }

    /**
     * Sends params and headers through the builder's get(). sync is defaulted as in the other
     * methods, so both sync = null and sync = false run with sync(false), and only sync = true
     * runs with sync(true).
     */
    override fun <T> get(
        url: String,
        headers: HashMap<String, String>?,
        params: java.util.HashMap<String, Any>?,
        sync: Boolean?,
        callback: RequestCallback<T>?,
        requestCallback2: RequestCallback2?,
        progressListener: ProgressListener?
    ): RequestCall? {
        return RestClient.create().url(url).params(params)
            .sync(sync ?: false).headers(headers)
            .successListener(GetSuccessForwarder(callback))
            .progressListener(GetProgressForwarder(callback))
            .requestListener(GetEventForwarder(requestCallback2, callback, progressListener))
            .failureListener(GetFailureForwarder(callback))
            .build().get()
    }

    /**
     * Sends byteArray as the request body through postRaw. Unlike get and post, it takes no params
     * map, and success hands the raw ResponseBody to callback.onSuccess through
     * BytesSuccessForwarder.
     */
    override fun <T> postByteArray(
        url: String,
        headers: HashMap<String, String>?,
        byteArray: ByteArray,
        sync: Boolean?,
        callback: RequestCallback<T>?,
        requestCallback2: RequestCallback2?,
        progressListener: ProgressListener?
    ): RequestCall? {
        return RestClient.create().url(url).sync(sync ?: false)
            .requestBody(byteArray).headers(headers)
            .successListener(BytesSuccessForwarder(callback))
            .progressListener(BytesProgressForwarder(callback))
            .requestListener(BytesEventForwarder(requestCallback2, callback, progressListener))
            .failureListener(BytesFailureForwarder(callback))
            .build().postRaw()
    }


    /**
     * Same shape as get: params as fields, with optional headers and listeners.
     */
    override fun <T> post(
        url: String,
        headers: HashMap<String, String>?,
        params: HashMap<String, Any>?,
        sync: Boolean?,
        callback: RequestCallback<T>?,
        requestCallback2: RequestCallback2?,
        progressListener: ProgressListener?
    ): RequestCall? {
        // Only the final call and the forwarder classes differ from get: post() instead of get(),
        // with the Post* forwarders.
        return RestClient.create().url(url).params(params)
            .sync(sync ?: false).headers(headers)
            .successListener(PostSuccessForwarder(callback))
            .progressListener(PostProgressForwarder(callback))
            .requestListener(PostEventForwarder(requestCallback2, callback, progressListener))
            .failureListener(PostFailureForwarder(callback))
            .build().post()
    }

    /**
     * Writes to savePath and reports completion through downloadCallback rather than
     * successListener. callback therefore receives onDownSuccess with a path, never onSuccess with
     * a body.
     */
    override fun <T> downLoad(
        url: String,
        headers: HashMap<String, String>?,
        savePath: String,
        truncate: Boolean?,
        sync: Boolean?,
        callback: RequestCallback<T>?,
        requestCallback2: RequestCallback2?,
        progressListener: ProgressListener?
    ): RequestCall? {
        // truncate goes to resume as given, with no null default, unlike sync. For example,
        // truncate = null and sync = null yield resume(null) and sync(false).
        return RestClient.create().url(url)
            .filePath(savePath).resume(truncate).sync(sync ?: false).headers(headers)
            .downloadCallback(DownloadSuccessForwarder(callback))
            .progressListener(DownloadProgressForwarder(callback))
            .requestListener(DownloadEventForwarder(requestCallback2, callback, progressListener))
            .failureListener(DownloadFailureForwarder(callback))
            .build().download()
    }

    /**
     * Sends jsonString through jsonBody and reports through the Json* forwarders, which route
     * events the same way as the Bytes* ones.
     */
    override fun <T> postJson(
        url: String,
        headers: HashMap<String, String>?,
        jsonString: String,
        sync: Boolean?,
        callback: RequestCallback<T>?,
        requestCallback2: RequestCallback2?,
        progressListener: ProgressListener?
    ): RequestCall? {
        // Ends in postRaw, as postByteArray does. A null sync becomes false.
        return RestClient.create().url(url).jsonBody(jsonString)
            .sync(sync ?: false).headers(headers)
            .successListener(JsonSuccessForwarder(callback))
            .progressListener(JsonProgressForwarder(callback))
            .requestListener(JsonEventForwarder(requestCallback2, callback, progressListener))
            .failureListener(JsonFailureForwarder(callback))
            .build().postRaw()
    }
}
