package com.tormelin.net.retrofit

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import listener.DownloadLoadingListener
import listener.DownloadRequestListener
import listener.DownloadSuccessListener
import listener.FailureListener
import listener.ResponseListener
import java.io.File

/**
 * Fields start null except sync, which is false, so a client built without sync runs
 * asynchronously. build() hands over the maps and listeners as they are, so edits made before the
 * request runs reach the client.
 */
class RestClientBuilder {
    private var params: HashMap<String, Any>? = null
    private var headers: HashMap<String, String>? = null
    private var url: String? = null
    private var requestListener: DownloadRequestListener? = null
    private var successListener: ResponseListener? = null
    private var downloadCallback: DownloadSuccessListener? = null
    private var failureListener: FailureListener? = null
    private var progressListener: DownloadLoadingListener? = null

    private var requestBody: RequestBody? = null
    private var file: File? = null
    private var fileKey: String? = null
    private var filePath: String? = null
    private var resume: Boolean? = null
    private var sync: Boolean? = false

    fun build(): RestClient {
        return RestClient(
            params,
            headers,
            url,
            requestListener,
            successListener,
            downloadCallback,
            failureListener,
            progressListener,
            requestBody,
            sync,
            fileKey,
            file,
            filePath,
            resume
        )
    }

    fun url(url: String?): RestClientBuilder {
        this.url = url
        return this
    }

    fun fileKey(name: String?): RestClientBuilder {
        fileKey = name
        return this
    }

    fun downloadCallback(downloadCallback: DownloadSuccessListener?): RestClientBuilder {
        this.downloadCallback = downloadCallback
        return this
    }

    fun failureListener(failureListener: FailureListener?): RestClientBuilder {
        this.failureListener = failureListener
        return this
    }

    fun filePath(filePath: String?): RestClientBuilder {
        this.filePath = filePath
        return this
    }

    fun headers(headers: HashMap<String, String>?): RestClientBuilder {
        this.headers = headers
        return this
    }

    fun resume(resume: Boolean?): RestClientBuilder {
        this.resume = resume
        return this
    }

    /**
     * This takes a non-null Boolean, so sync can't be set back to null here.
     */
    fun sync(sync: Boolean): RestClientBuilder {
        this.sync = sync
        return this
    }

    fun progressListener(progressListener: DownloadLoadingListener?): RestClientBuilder {
        this.progressListener = progressListener
        return this
    }

    fun params(params: HashMap<String, Any>?): RestClientBuilder {
        this.params = params
        return this
    }

    fun requestListener(requestListener: DownloadRequestListener?): RestClientBuilder {
        this.requestListener = requestListener
        return this
    }

    fun successListener(successListener: ResponseListener?): RestClientBuilder {
        this.successListener = successListener
        return this
    }

    /**
     * The file is used only by upload(). Its form field is named by fileKey, or "file" when
     * that is null.
     */
    fun file(file: File): RestClientBuilder {
        this.file = file
        return this
    }


    /**
     * jsonBody and requestBody share requestBody, so the later call wins and null content clears it.
     * Only postRaw() sends it.
     */
    fun jsonBody(content: String?): RestClientBuilder {
        requestBody = content?.toRequestBody("application/json;charset=UTF-8".toMediaType())
        return this
    }


    fun requestBody(content: ByteArray?): RestClientBuilder {
        // The bytes are sent as they are under the form-urlencoded type, with no encoding applied
        // here.
        this.requestBody = content?.toRequestBody("application/x-www-form-urlencoded".toMediaType())
        return this
    }
}
