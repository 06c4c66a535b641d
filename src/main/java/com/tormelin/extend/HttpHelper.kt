/*
 * Builds and sends HTTP requests through one process-wide HttpRequester, and each HttpHelper
 * tracks its own in-flight retrofit calls so that cancelAll can stop them. A caller gets a
 * RequestBuilder from newBuilder, chains setters for url, data class, resolver, params, body or
 * callback, and then calls one terminal method such as get, post, postJson, postByteArray, upload,
 * download, getDocument or getInputStream. Most terminal methods validate their inputs, copy the
 * builder state onto the callback, send the options as headers and hand everything to the
 * requester. In synchronous mode the method reads the response itself and returns the result;
 * otherwise it returns null and the callback gets the outcome. Each terminal method gives the
 * requester a RequestCallback2 that adds the Call to the shared queue on start and removes it on
 * end.
 */
package com.tormelin.extend

import com.tormelin.net.ResultCode
import com.tormelin.net.app.AppSettings
import com.tormelin.net.poxy.HttpRequester
import com.tormelin.net.poxy.RequestCallback
import com.tormelin.net.poxy.ResultCallback
import com.tormelin.net.retrofit.RequestCall
import com.tormelin.extend.data.MultipartBuilder
import resolver.DataResolverFactory
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.net.URLEncoder
import okhttp3.ResponseBody
import org.w3c.dom.Document
import retrofit2.Call

/**
描述：网络请求 工具类
 */
class HttpHelper {
    /**
     * Shared by reference with every RequestBuilder this helper creates. ConcurrentLinkedQueue
     * iteration is weakly consistent, so cancelAll can walk it while requests add or remove calls,
     * without a ConcurrentModificationException.
     */
    private val callList: java.util.concurrent.ConcurrentLinkedQueue<Call<ResponseBody>> = java.util.concurrent.ConcurrentLinkedQueue<Call<ResponseBody>>()

    /**终止所有网络请求*/
    fun cancelAll() {
        // Calls are only cancelled here, not removed; they leave the queue only through the
        // builders' onRequestEnd hooks.
        for (c in callList) {
            c.cancel()
        }
    }

    fun <T> newBuilder(): RequestBuilder<T> {
        // The builder gets this helper's own queue, not a copy, so cancelAll reaches calls started
        // by any builder from this helper.
        return RequestBuilder<T>(callList)
    }

    companion object {
        /**
         * Kept in the companion, so one requester serves all helpers. While it is null, every
         * requester call below yields null, and synchronous methods then return null, or a
         * DownResponseData with -102 in download.
         */
        private var httpRequester: HttpRequester? = null

        fun createHelper(): HttpHelper {
            // Each call returns a new helper with its own empty call queue, so cancelAll on one
            // helper leaves another helper's requests alone.
            return HttpHelper()
        }

        /**设置网络请求接口实现者*/
        fun setHttpClient(httpClient: HttpRequester?) {
            // Replaces the requester for all helpers and for builders already created, because
            // each terminal method reads it at call time; passing null stops every request from
            // being sent.
            httpRequester = httpClient
        }
    }

    //region RequestBuilder
    class RequestBuilder<T>
    /**构造器*/
    internal constructor(
        /*内部的call列表*/
        private val callList: java.util.concurrent.ConcurrentLinkedQueue<Call<ResponseBody>>) {
        /**
         * Every terminal method rejects a null or empty url before it uses url!!.
         */
        private var url: String? = null
        /**
         * Passed to the requester only for asynchronous requests; in synchronous mode the
         * requester gets null, though applyConfig still configures this object.
         */
        private var callback: RequestCallback<T>? = null
        /**
         * Not called in this class; applyConfig only hands it to callback, so it has no effect
         * without a callback.
         */
        private var dataReadyCallback: ResultCallback<T>? = null
        private var progressListener: com.tormelin.net.poxy.ProgressListener? = null
        /**
         * download uses it as the target path, and buildHeaders sends it URL-encoded as the
         * FILEPATH header.
         */
        private var filePath: String? = null
        /**
         * Debug logs show it instead of url when it is set, and applyConfig copies it to the
         * callback.
         */
        private var tag: Int? = null
        /**
         * forceSave and synSave are read only by buildHeaders, which sends them as the FORCESAVE
         * and SYNSAVE string headers.
         */
        private var forceSave: Boolean = false
        private var synSave: Boolean = false
        private var download: Boolean = false
        /**
         * The file that upload sends; upload throws if it is null.
         */
        private var file: File? = null
        /**
         * Passed to the requester together with file in upload; it may stay null because setKey is
         * optional.
         */
        private var key: String? = null
        //表单键值对
        private var params: HashMap<String, Any>? = null
        //body
        private var body: ByteArray? = null
        //json
        private var json: String? = null
        //解析器
        private var resolverClass: Class<*>? = null
        //返回数据类型
        private var dataClass: Class<*>? = null
        //是否判断网络
        private var considerNetwork: Boolean = false
        //是否强制从网络拉取
        private var forcePull: Boolean = false
        //是否同步方式
        private var synchronous: Boolean = false

        /**
         * Returns null when params is null or no value is a ByteArray or File, which tells post to
         * send a plain form. Otherwise every entry, plain values included, becomes one part.
         * Example: {name="a", photo=File} gives two parts, while {name="a", age=3} gives null.
         */
        private fun buildMultipartBody(): ByteArray? {
            val p = params ?: return null
            var hasFile = false
            for ((_, value) in p) {
                if (value is ByteArray || value is File) {
                    hasFile = true
                    break
                }
            }
            if (!hasFile) return null

            val parts = ArrayList<MultipartBuilder.MultipartPart>()
            for ((key, value) in p) {
                parts.add(MultipartBuilder.MultipartPart(key, value))
            }
            // The built bytes are what post stores with setBody and sends through postByteArray.
            return MultipartBuilder.build(parts)
        }

        /**
         * Shared by get, post, postByteArray, postJson and upload. Both checks throw instead of
         * reporting through the callback, so even asynchronous callers see them as exceptions at
         * the call site. buildHeaders relies on dataClass being set by this point.
         */
        private fun checkRequired() {
            if (url.isNullOrEmpty()) {
                throw NullPointerException("URL is null")
            }
            if (dataClass == null) {
                throw NullPointerException("DataClass is null")
            }
        }

        /**
         * RESOLVER is added only when a resolver is set and FILEPATH only when a path is set. The
         * four flags are always sent, as "true" or "false". URLEncoder turns spaces into "+" and
         * reserved or non-ASCII characters into %XX escapes.
         */
        private fun buildHeaders(): HashMap<String, String> {
            val headerMap = HashMap<String, String>()
            resolverClass?.let { headerMap["RESOLVER"] = it.name }
            // The !! holds only because checkRequired ran first; calling this before it throws
            // when no data class is set.
            headerMap["DATACLASS"] = dataClass!!.name
            filePath?.let { headerMap["FILEPATH"] = URLEncoder.encode(it, "UTF-8") }
            headerMap["CONSIDERNETWORK"] = considerNetwork.toString()
            headerMap["FORCEPULL"] = forcePull.toString()
            headerMap["FORCESAVE"] = forceSave.toString()
            headerMap["SYNSAVE"] = synSave.toString()
            return headerMap
        }

        /**
         * Copies builder state onto the callback before the request starts, so the asynchronous
         * result is resolved with the same resolver, dataClass and tag. It must run before the
         * httpRequester call.
         */
        private fun applyConfig() {
            callback?.setUrl(url)
            callback?.setFilePath(filePath)
            // Resolver and data class are pushed only when set, so the callback keeps values it
            // already had. Url, file path, tag and the data-ready callback are overwritten even
            // with null.
            resolverClass?.let { callback?.setResolver(it.name) }
            dataClass?.let { callback?.setDataClass(it) }
            callback?.setTag(tag)
            callback?.setDataReadyBack(dataReadyCallback)
        }

        fun setSynSave(synSave: Boolean?): RequestBuilder<T> {
            // Null keeps the current value, so a caller can pass an optional setting straight
            // through; the other Boolean setters below work the same way.
            if (synSave != null) this.synSave = synSave
            return this
        }

        /**
         * Sends a GET request. In synchronous mode it parses the body with the chosen resolver
         * into dataClass; an asynchronous call always returns null here. Unlike post, it goes to
         * the requester without a network check.
         */
        fun get(): T? {
            val appsettings = AppSettings.instance
            if (appsettings.isDebug()) {
                com.tormelin.net.utils.NetLog.log(">>>>>>>>>>>>>get>>>>>>>>>===" + (if (tag != null) tag else url) + "  " + (if (params != null) params else ""))
            }

            // Validation runs before applyConfig, so a rejected request leaves the callback
            // unchanged.
            checkRequired()
            applyConfig()

            val headerMap = buildHeaders()

            // In synchronous mode the callback is left out and the result is read from the
            // returned RequestCall below.
            val requestCall: RequestCall? = httpRequester?.get(url!!, headerMap, params, synchronous, if (synchronous) null else callback, object : com.tormelin.net.poxy.RequestCallback2 {
                override fun onRequestEnd(call: Call<ResponseBody>) {
                    callList.remove(call)
                }

                override fun onRequestStart(call: Call<ResponseBody>) {
                    callList.add(call)
                }
            }, progressListener)
            if (synchronous) {
                if (requestCall != null) {
                    // body is the raw response; bytes() reads all of it into memory before
                    // parsing.
                    val response = requestCall.body
                    if (response != null) {
                        val dataBytes: ByteArray?
                        try {
                            dataBytes = response.bytes()
                            // With no resolver set, the factory is asked with a null name and
                            // picks the resolver for that case.
                            val resolver = DataResolverFactory.instance.resolve(resolverClass?.name)
                            val parsed = resolver.parseResponse(dataClass, dataBytes)
                            if (appsettings.isDebug()) {
                                com.tormelin.net.utils.NetLog.log(">>>>>>>>>>>>>result>>>>>>>>>onSuccess(syn)===" + (if (tag != null) tag else url) + "   result:" + com.tormelin.net.utils.GsonHolder.gson.toJson(parsed))
                            }
                            // 解析结果为空时按失败处理
                            if (parsed != null) {
                                // T is erased at runtime, so this cast does not check the parsed
                                // value's type.
                                return parsed as T?
                            }
                        } catch (e: Exception) {
                            // Read and parse errors are only printed; control falls through to the
                            // failure log and a null result.
                            e.printStackTrace()
                        }
                    }
                }

                if (appsettings.isDebug()) {
                    com.tormelin.net.utils.NetLog.log(">>>>>>>>>>>>>result>>>>>>>>>onFailure(syn)===" + if (tag != null) tag else url)
                }
            }
            // Reached for every asynchronous call and every synchronous failure, so a null result
            // cannot tell the caller which case happened.
            return null

        }

        fun setConsiderNetwork(considerNetwork: Boolean?): RequestBuilder<T> {
            if (considerNetwork != null) this.considerNetwork = considerNetwork
            return this
        }

        /**
         * Sent as the FORCEPULL header.
         */
        fun setForcePull(forcePull: Boolean?): RequestBuilder<T> {
            if (forcePull != null) this.forcePull = forcePull
            return this
        }

        /**下载文件到filePath*/
        fun download(): DownResponseData? {
            val appsettings = AppSettings.instance
            if (appsettings.isDebug()) {
                com.tormelin.net.utils.NetLog.log(">>>>>>>>>>>>>downLoad>>>>>>>>>===" + if (tag != null) tag else url)
            }

            // An empty url is reported as -109 rather than thrown, unlike in the other request
            // methods. Asynchronous callers get it through onError, and synchronous callers get it
            // in the DownResponseData.
            if (url.isNullOrEmpty()) {
                if (!synchronous) {
                    callback?.onError(-109, null)
                    return null
                }
                return DownResponseData(-109, false, null, null)
            }

            // Checked after the url, so an empty url still yields -109 when filePath is also
            // missing. A missing path throws in both modes.
            if (filePath.isNullOrEmpty()) {
                throw NullPointerException("filePath is null")
            }

            //判断是否还有网络
            if (!com.tormelin.net.utils.NetworkUtils.isNetworkAvailable()) {
                if (appsettings.isDebug()) {
                    com.tormelin.net.utils.NetLog.log(">>>>>>>>>>>>>result>>>>>>>>>onFailure(asyn or syn)===" + if (tag != null) tag else url)
                }
                if (!synchronous) {
                    callback?.onError(-100, null)
                    return null
                }
                return DownResponseData(-100, false, null, null)
            }

            // Runs after the early exits, so the error callbacks above reach a callback whose url,
            // tag and resolver may not be set yet.
            applyConfig()

            val headerMap = HashMap<String, String>()
            headerMap["REQUESTTYPE"] = "DOWNLOAD"
            // The flag stored by setQuery is passed through unchanged.
            val requestCall: RequestCall? = httpRequester?.downLoad(url!!, headerMap, filePath!!, download, synchronous, if (synchronous) null else callback, object : com.tormelin.net.poxy.RequestCallback2 {
                override fun onRequestEnd(call: Call<ResponseBody>) {
                    callList.remove(call)
                }

                override fun onRequestStart(call: Call<ResponseBody>) {
                    callList.add(call)
                }
            }, progressListener)
            if (synchronous) {
                if (requestCall != null) {
                    if (appsettings.isDebug()) {
                        com.tormelin.net.utils.NetLog.log(">>>>>>>>>>>>>result>>>>>>>>>onSuccess(syn)===" + (if (tag != null) tag else url) + "    result:" + filePath)
                    }
                    // Any code other than ResultCode.OK_0's becomes -108, but the success flag
                    // stays true because a RequestCall came back. Example: a code of 1 gives
                    // DownResponseData(-108, true, filePath, throwable).
                    val code = if (requestCall.code == ResultCode.OK_0.code) ResultCode.OK_0.code else -108
                    return DownResponseData(code, true, filePath, requestCall.throwable)
                }

                // Unlike the other failure logs in this class, this one is written even when debug
                // is off.
                com.tormelin.net.utils.NetLog.log(">>>>>>>>>>>>>result>>>>>>>>>onFailure(syn)===" + if (tag != null) tag else url)
                // Reached when no RequestCall came back, for example when no requester is set.
                return DownResponseData(-102, false, null, null)
            }
            return null
        }

        /**设置同步方式请求*/
        fun setSync(synchronous: Boolean?): RequestBuilder<T> {
            // Decides for every terminal method whether the result is returned directly or
            // delivered only to the callback, so set it before the terminal call.
            if (synchronous != null) this.synchronous = synchronous
            return this
        }

        /**
         * Fetches XML with GET and parses it into a DOM Document. It skips checkRequired and
         * applyConfig, so no data class is needed, and it sets only the url and the DOCUMENT
         * request type on the callback. The only header sent is REQUESTTYPE.
         */
        @Throws(IOException::class)
        fun getDocument(): Document? {
            val appsettings = AppSettings.instance
            if (appsettings.isDebug()) {
                com.tormelin.net.utils.NetLog.log(">>>>>>>>>>>>>getDocument>>>>>>>>>===" + if (tag != null) tag else url)
            }

            if (url.isNullOrEmpty()) {
                throw NullPointerException("URL is null")
            }

            callback?.setUrl(url)
            callback?.setRequestType(RequestType.DOCUMENT)

            val headerMap = HashMap<String, String>()
            headerMap["REQUESTTYPE"] = "DOCUMENT"
            val requestCall: RequestCall? = httpRequester?.get(url!!, headerMap, params, synchronous, if (synchronous) null else callback, object : com.tormelin.net.poxy.RequestCallback2 {
                override fun onRequestEnd(call: Call<ResponseBody>) {
                    callList.remove(call)
                }

                override fun onRequestStart(call: Call<ResponseBody>) {
                    callList.add(call)
                }
            }, progressListener)
            if (synchronous) {
                if (requestCall != null) {
                    val response = requestCall.body
                    if (response != null) {
                        // The stream is closed in finally, so it is released even when parsing
                        // throws. Such exceptions are not caught and reach the caller, unlike in
                        // get.
                        val stream = response.byteStream()
                        val document = try {
                            XmlDocumentParser.parse(stream)
                        } finally {
                            stream.close()
                        }
                        if (appsettings.isDebug()) {
                            com.tormelin.net.utils.NetLog.log(">>>>>>>>>>>>>result>>>>>>>>>onSuccess(syn)===" + (if (tag != null) tag else url) + "   result: document")
                        }
                        return document
                    }
                }

                if (appsettings.isDebug()) {
                    com.tormelin.net.utils.NetLog.log(">>>>>>>>>>>>>result>>>>>>>>>onFailure(syn)===" + if (tag != null) tag else url)
                }
            }
            return null

        }

        /**
         * Returns the raw body stream for synchronous calls without reading it. Like getDocument,
         * it skips checkRequired and applyConfig, so only the url and the request type reach the
         * callback.
         */
        fun getInputStream(): InputStream? {
            val appsettings = AppSettings.instance
            if (appsettings.isDebug()) {
                com.tormelin.net.utils.NetLog.log(">>>>>>>>>>>>>getInputStream>>>>>>>>>===" + if (tag != null) tag else url)
            }

            if (url.isNullOrEmpty()) {
                throw NullPointerException("URL is null")
            }
            callback?.setUrl(url)
            callback?.setRequestType(RequestType.INPUTSTREAM)

            val headerMap = HashMap<String, String>()
            headerMap["REQUESTTYPE"] = "DOCUMENT"
            val requestCall: RequestCall? = httpRequester?.get(url!!, headerMap, params, synchronous, if (synchronous) null else callback, object : com.tormelin.net.poxy.RequestCallback2 {
                override fun onRequestEnd(call: Call<ResponseBody>) {
                    callList.remove(call)
                }

                override fun onRequestStart(call: Call<ResponseBody>) {
                    callList.add(call)
                }
            }, progressListener)
            if (synchronous) {
                if (requestCall != null) {
                    val response = requestCall.body
                    if (response != null) {
                        if (appsettings.isDebug()) {
                            com.tormelin.net.utils.NetLog.log(">>>>>>>>>>>>>result>>>>>>>>>onSuccess(syn)===" + (if (tag != null) tag else url) + "   result: inputStream")
                        }
                        // The stream is returned unread and left open, so the caller must close
                        // it.
                        return response.byteStream()
                    }
                }

                if (appsettings.isDebug()) {
                    com.tormelin.net.utils.NetLog.log(">>>>>>>>>>>>>result>>>>>>>>>onFailure(syn)===" + if (tag != null) tag else url)
                }
            }
            return null
        }

        /**
         * Stores the flag that download() passes to httpRequester.download. Null keeps the current
         * value.
         */
        fun setQuery(download: Boolean?): RequestBuilder<T> {
            // Null keeps the current value.
            if (download != null) this.download = download
            return this
        }

        /**
         * Requires url, dataClass and params. If params holds any ByteArray or File, the request
         * goes to postByteArray as a multipart body, so the logging, network check, headers and
         * parsing then happen there.
         */
        fun post(): T? {
            checkRequired()
            if (params == null) {
                throw NullPointerException("Params is null")
            }

            val multipartData = buildMultipartBody()
            if (multipartData != null) {
                // This overwrites any body set earlier, and the multipart bytes stay stored on the
                // builder afterwards.
                setBody(multipartData)
                return postByteArray()
            }

            val appsettings = AppSettings.instance
            if (appsettings.isDebug()) {
                com.tormelin.net.utils.NetLog.log(">>>>>>>>>>>>>post>>>>>>>>>===" + (if (tag != null) tag else url) + "   " + (if (params != null) params else ""))
            }

            //判断是否还有网络
            if (!com.tormelin.net.utils.NetworkUtils.isNetworkAvailable()) {
                if (appsettings.isDebug()) {
                    com.tormelin.net.utils.NetLog.log(">>>>>>>>>>>>>result>>>>>>>>>onFailure(asyn or syn)===" + if (tag != null) tag else url)
                }

                if (!synchronous) {
                    callback?.onError(-100, null)
                }
                return null
            }

            applyConfig()

            val headerMap = buildHeaders()
            val requestCall: RequestCall? = httpRequester?.post(url!!, headerMap, params, synchronous, if (synchronous) null else callback, object : com.tormelin.net.poxy.RequestCallback2 {
                override fun onRequestEnd(call: Call<ResponseBody>) {
                    callList.remove(call)
                }

                override fun onRequestStart(call: Call<ResponseBody>) {
                    callList.add(call)
                }
            }, progressListener)
            if (synchronous) {
                if (requestCall != null) {
                    val response = requestCall.body
                    if (response != null) {
                        val dataBytes: ByteArray?
                        try {
                            dataBytes = response.bytes()
                            val resolver = DataResolverFactory.instance.resolve(resolverClass?.name)
                            val parsed = resolver.parseResponse(dataClass, dataBytes)
                            if (appsettings.isDebug()) {
                                com.tormelin.net.utils.NetLog.log(">>>>>>>>>>>>>result>>>>>>>>>onSuccess(syn)===" + (if (tag != null) tag else url) + "  result:" + com.tormelin.net.utils.GsonHolder.gson.toJson(parsed))
                            }
                            // Unlike get, a null parse result is returned as it is, without the
                            // failure log.
                            return parsed as T?
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

                if (appsettings.isDebug()) {
                    com.tormelin.net.utils.NetLog.log(">>>>>>>>>>>>>result>>>>>>>>>onFailure(syn)===" + if (tag != null) tag else url)
                }
            }
            return null
        }

        fun setBody(body: ByteArray?): RequestBuilder<T> {
            this.body = body
            return this
        }

        /**
         * Sends body as raw bytes with the same headers, network check and synchronous parsing as
         * post.
         */
        fun postByteArray(): T? {
            val appsettings = AppSettings.instance
            if (appsettings.isDebug()) {
                com.tormelin.net.utils.NetLog.log(">>>>>>>>>>>>>postByteArray>>>>>>>>>===" + if (tag != null) tag else url)
            }
            checkRequired()

            // An unset body becomes an empty array, which stays stored on the builder for later
            // calls.
            if (body == null) {
                body = "".toByteArray()
            }

            //判断是否还有网络
            if (!com.tormelin.net.utils.NetworkUtils.isNetworkAvailable()) {
                if (appsettings.isDebug()) {
                    com.tormelin.net.utils.NetLog.log(">>>>>>>>>>>>>result>>>>>>>>>onFailure(asyn or syn)===" + if (tag != null) tag else url)
                }

                if (!synchronous) {
                    callback?.onError(-100, null)
                }
                return null
            }

            applyConfig()

            val headerMap = buildHeaders()
            val requestCall: RequestCall? = httpRequester?.postByteArray(url!!, headerMap, body!!, synchronous, if (synchronous) null else callback, object : com.tormelin.net.poxy.RequestCallback2 {
                override fun onRequestEnd(call: Call<ResponseBody>) {
                    callList.remove(call)
                }

                override fun onRequestStart(call: Call<ResponseBody>) {
                    callList.add(call)
                }
            }, progressListener)
            if (synchronous) {
                if (requestCall != null) {
                    val response = requestCall.body
                    if (response != null) {
                        val dataBytes: ByteArray?
                        try {
                            dataBytes = response.bytes()
                            val resolver = DataResolverFactory.instance.resolve(resolverClass?.name)
                            val parsed = resolver.parseResponse(dataClass, dataBytes)
                            if (appsettings.isDebug()) {
                                com.tormelin.net.utils.NetLog.log(">>>>>>>>>>>>>result>>>>>>>>>onSuccess(syn)===" + (if (tag != null) tag else url) + "   result:" + com.tormelin.net.utils.GsonHolder.gson.toJson(parsed))
                            }
                            return parsed as T?
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

                if (appsettings.isDebug()) {
                    com.tormelin.net.utils.NetLog.log(">>>>>>>>>>>>>result>>>>>>>>>onFailure(syn)===" + if (tag != null) tag else url)
                }
            }
            return null

        }

        /**
         * Sends json as the request body. The null check on json comes after the debug log, so the
         * log line is still written when the call then throws.
         */
        fun postJson(): T? {
            val appsettings = AppSettings.instance
            if (appsettings.isDebug()) {
                com.tormelin.net.utils.NetLog.log(">>>>>>>>>>>>>postJson>>>>>>>>>===" + (if (tag != null) tag else url) + "   " + (if (json != null) json else ""))
            }
            checkRequired()
            if (json == null) {
                throw NullPointerException("json is null")
            }

            //判断是否还有网络
            if (!com.tormelin.net.utils.NetworkUtils.isNetworkAvailable()) {
                if (appsettings.isDebug()) {
                    com.tormelin.net.utils.NetLog.log(">>>>>>>>>>>>>result>>>>>>>>>onFailure(asyn or syn)===" + if (tag != null) tag else url)
                }

                if (!synchronous) {
                    callback?.onError(-100, null)
                }
                return null
            }

            applyConfig()

            val headerMap = buildHeaders()

            val requestCall: RequestCall? = httpRequester?.postJson(url!!, headerMap, json!!, synchronous, if (synchronous) null else callback, object : com.tormelin.net.poxy.RequestCallback2 {
                override fun onRequestEnd(call: Call<ResponseBody>) {
                    callList.remove(call)
                }

                override fun onRequestStart(call: Call<ResponseBody>) {
                    callList.add(call)
                }
            }, progressListener)
            if (synchronous) {
                if (requestCall != null) {
                    val response = requestCall.body
                    if (response != null) {
                        val dataBytes: ByteArray?
                        try {
                            dataBytes = response.bytes()
                            val resolver = DataResolverFactory.instance.resolve(resolverClass?.name)
                            val parsed = resolver.parseResponse(dataClass, dataBytes)
                            if (appsettings.isDebug()) {
                                com.tormelin.net.utils.NetLog.log(">>>>>>>>>>>>>result>>>>>>>>>onSuccess(syn)===" + (if (tag != null) tag else url) + "   result:" + com.tormelin.net.utils.GsonHolder.gson.toJson(parsed))
                            }
                            return parsed as T?
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

                if (appsettings.isDebug()) {
                    com.tormelin.net.utils.NetLog.log(">>>>>>>>>>>>>result>>>>>>>>>onFailure(syn)===" + if (tag != null) tag else url)
                }
            }
            return null

        }

        fun setJson(json: String?): RequestBuilder<T> {
            this.json = json
            return this
        }

        /**
         * The same map is kept, not copied, so later changes by the caller show up in requests
         * sent afterwards.
         */
        fun setParams(params: HashMap<String, Any>?): RequestBuilder<T> {
            this.params = params
            return this
        }

        fun setProgressListener(progressListener: com.tormelin.net.poxy.ProgressListener?): RequestBuilder<T> {
            this.progressListener = progressListener
            return this
        }

        /**
         * Sends file under key together with params, which may be null here, unlike in post.
         */
        fun upload(): T? {
            val appsettings = AppSettings.instance
            if (appsettings.isDebug()) {
                com.tormelin.net.utils.NetLog.log(">>>>>>>>>>>>>upload>>>>>>>>>===" + if (tag != null) tag else url)
            }

            checkRequired()

            if (file == null) {
                throw NullPointerException("File is null")
            }
            //判断是否还有网络
            if (!com.tormelin.net.utils.NetworkUtils.isNetworkAvailable()) {
                if (appsettings.isDebug()) {
                    com.tormelin.net.utils.NetLog.log(">>>>>>>>>>>>>result>>>>>>>>>onFailure(asyn or syn)===" + if (tag != null) tag else url)
                }
                if (!synchronous) {
                    callback?.onError(-100, null)
                }
                return null
            }

            applyConfig()

            val headerMap = buildHeaders()
            val requestCall: RequestCall? = httpRequester?.upload(url!!, headerMap, params, synchronous, key, file!!, if (synchronous) null else callback, object : com.tormelin.net.poxy.RequestCallback2 {
                override fun onRequestEnd(call: Call<ResponseBody>) {
                    callList.remove(call)
                }

                override fun onRequestStart(call: Call<ResponseBody>) {
                    callList.add(call)
                }
            }, progressListener)
            // Because this test also requires a RequestCall, a synchronous call that gets none
            // returns null without the failure log.
            if (synchronous && requestCall != null) {
                val response = requestCall.body
                if (response != null) {
                    val dataBytes: ByteArray?
                    try {
                        dataBytes = response.bytes()
                        val resolver = DataResolverFactory.instance.resolve(resolverClass?.name)
                        val parsed = resolver.parseResponse(dataClass, dataBytes)
                        if (appsettings.isDebug()) {
                            com.tormelin.net.utils.NetLog.log(">>>>>>>>>>>>>result>>>>>>>>>onSuccess(syn)===" + (if (tag != null) tag else url) + "   result:" + com.tormelin.net.utils.GsonHolder.gson.toJson(parsed))
                        }
                        return parsed as T?
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                if (appsettings.isDebug()) {
                    com.tormelin.net.utils.NetLog.log(">>>>>>>>>>>>>result>>>>>>>>>onFailure(syn)===" + if (tag != null) tag else url)
                }
            }
            return null

        }

        fun setFile(file: File): RequestBuilder<T> {
            this.file = file
            return this
        }

        fun setKey(key: String): RequestBuilder<T> {
            this.key = key
            return this
        }

        /**设置url*/
        fun setUrl(url: String?): RequestBuilder<T> {
            this.url = url
            return this
        }

        /**设置回调*/
        fun setCallback(callback: RequestCallback<*>?): RequestBuilder<T> {
            // Because of erasure this cast is not checked, so a callback made for another type is
            // accepted here.
            this.callback = callback as RequestCallback<T>?
            return this
        }

        /**设置返回值类型*/
        fun <D> setDataClass(dataClass: Class<D>?): RequestBuilder<T> {
            // Null is ignored, so once a data class is set this setter cannot clear it.
            if (dataClass != null) this.dataClass = dataClass
            return this
        }

        /**数据加载完成回调*/
        fun setDataReadyBack(dataReadyBack: ResultCallback<T>): RequestBuilder<T> {
            this.dataReadyCallback = dataReadyBack
            return this
        }

        /**设置文件路径*/
        fun setFilePath(filePath: String?): RequestBuilder<T> {
            // Unlike the Boolean setters, null clears the path here.
            this.filePath = filePath
            return this
        }

        fun setForceSave(forceSave: Boolean?): RequestBuilder<T> {
            if (forceSave != null) this.forceSave = forceSave
            return this
        }

        /**设置标签*/
        fun setTag(tag: Int?): RequestBuilder<T> {
            // Null clears the tag, and the logs then show the url again.
            this.tag = tag
            return this
        }

        /**设置解析器*/
        fun <R> setResolver(resolverClass: Class<R>?): RequestBuilder<T> {
            // The class name is sent as the RESOLVER header and is also used to pick the resolver
            // for synchronous parsing.
            if (resolverClass != null) this.resolverClass = resolverClass
            return this
        }

    }
    //endregion
}
