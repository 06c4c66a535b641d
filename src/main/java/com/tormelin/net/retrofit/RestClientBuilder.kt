package com.tormelin.net.retrofit

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import v1.DownloadLoadingListener
import v1.DownloadRequestListener
import v1.DownloadSuccessListener
import v1.FailureListener
import v1.ResponseListener
import java.io.File

/**
 * Fields start null except sync, which is false, so a client built without setSync runs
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
    private var tag: String? = null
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
            tag,
            resume
        )
    }

    fun setUrl(url: String?): RestClientBuilder {
        this.url = url
        return this
    }

    fun setFileKey(name: String?): RestClientBuilder {
        fileKey = name
        return this
    }

    fun setDownloadCallback(downloadCallback: DownloadSuccessListener?): RestClientBuilder {
        this.downloadCallback = downloadCallback
        return this
    }

    fun setFailureListener(failureListener: FailureListener?): RestClientBuilder {
        this.failureListener = failureListener
        return this
    }

    fun setTag(tag: String?): RestClientBuilder {
        this.tag = tag
        return this
    }

    fun setHeaders(headers: HashMap<String, String>?): RestClientBuilder {
        this.headers = headers
        return this
    }

    fun setResume(resume: Boolean?): RestClientBuilder {
        this.resume = resume
        return this
    }

    /**
     * This takes a non-null Boolean, so sync can't be set back to null here.
     */
    fun setSync(sync: Boolean): RestClientBuilder {
        this.sync = sync
        return this
    }

    fun setProgressListener(progressListener: DownloadLoadingListener?): RestClientBuilder {
        this.progressListener = progressListener
        return this
    }

    fun setParams(params: HashMap<String, Any>?): RestClientBuilder {
        this.params = params
        return this
    }

    fun setRequestListener(requestListener: DownloadRequestListener?): RestClientBuilder {
        this.requestListener = requestListener
        return this
    }

    fun setSuccessListener(successListener: ResponseListener?): RestClientBuilder {
        this.successListener = successListener
        return this
    }

    /**
     * The file is used only by upload(). Its form field is named by setFileKey, or "file" when
     * that is null.
     */
    fun setFile(file: File): RestClientBuilder {
        this.file = file
        return this
    }


    /**
     * setJson and setBytes share requestBody, so the later call wins and null content clears it.
     * Only postRaw() sends it.
     */
    fun setJson(content: String?): RestClientBuilder {
        requestBody = content?.toRequestBody("application/json;charset=UTF-8".toMediaType())
        return this
    }


    fun setBytes(content: ByteArray?): RestClientBuilder {
        // The bytes are sent as they are under the form-urlencoded type, with no encoding applied
        // here.
        this.requestBody = content?.toRequestBody("application/x-www-form-urlencoded".toMediaType())
        return this
    }
}
