/*
 * Intercepts OkHttp calls that carry custom control headers (DATACLASS, RESOLVER, FILEPATH,
 * CONSIDERNETWORK, FORCEPULL, REQUESTTYPE, FORCESAVE, SYNSAVE), removes them before anything is
 * sent, and reads them from the untouched original request. Control goes from intercept through
 * encodePostForm, loadCachedResponse, executeRequest and cacheResponse in that order, and all four
 * share one Request.Builder. Each step changes that builder, so a later step builds on the URL,
 * body and headers set by an earlier one. Settings come from CacheConfigHolder.config, and
 * wherever it is null the optional behaviour is off.
 */
package app.net.interceptor

import android.net.Uri
import com.tormelin.extend.MockResponses
import com.tormelin.extend.data.CacheConfigHolder
import com.tormelin.extend.data.CacheFileStore
import com.tormelin.extend.data.MultipartBuilder
import com.tormelin.extend.data.MultipartBuilder.MultipartPart
import com.tormelin.net.utils.ConnectException
import com.tormelin.net.utils.NetLog
import com.tormelin.net.utils.NetworkUtils
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import resolver.DataResolverFactory
import java.io.File
import java.io.IOException
import java.net.URLDecoder
import java.net.URLEncoder

class RequestCacheInterceptor : BaseInterceptor() {


    /**
     * Runs only for ordinary requests (not DOWNLOAD, DOCUMENT or INPUTSTREAM). It swaps the URL
     * for the one returned by the resolver named in RESOLVER. For a POST with a FormBody it
     * rebuilds the body from each URL-encoded value, so a value "a b" goes out as "a+b". If
     * building fails, the stack trace is printed and the builder keeps the original body.
     */
    private fun encodePostForm(request: Request, builder: Request.Builder) {
        var requestType = request.header("REQUESTTYPE")
        //下载、显示类型，发出去的还是原始的链接，不请求服务端
        val decodeUrl = when {
            // A missing or empty REQUESTTYPE counts as an ordinary request.
            !requestType.isNullOrEmpty()
                    && (requestType == "DOWNLOAD" || requestType == "DOCUMENT" || requestType == "INPUTSTREAM") -> false

            else -> true
        }
        if (!decodeUrl) return
        var resolver = request.header("RESOLVER")
        var url = DataResolverFactory.instance.resolve(resolver).resolveUrl(request.url.toString())
        builder.url(url)

        when (request.method) {
            "POST" -> {
                request.body?.let { body ->
                    if (body is FormBody) {
                        var param = ArrayList<MultipartPart>()
                        try {
                            for (i in 0 until body.size) {
                                var name = body.name(i)
                                var value = body.value(i)
                                var encodedValue = URLEncoder.encode(value, "UTF-8")
                                param.add(MultipartPart(name, encodedValue))
                            }
                            var formBytes = MultipartBuilder.build(param)
                            builder.method(request.method, formBytes.toRequestBody("application/x-www-form-urlencoded".toMediaType()))
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
    }

    /**
     * Returning null tells intercept to go to the network, and any other result ends the call
     * there. Only ordinary GET requests are looked up.
     */
    private fun loadCachedResponse(request: Request, builder: Request.Builder): Response? {
        var requestType = request.header("REQUESTTYPE")
        //下载、显示类型，发出去的还是原始的链接，不请求服务端
        val decodeUrl = when {
            !requestType.isNullOrEmpty()
                    && (requestType == "DOWNLOAD" || requestType == "DOCUMENT" || requestType == "INPUTSTREAM") -> false

            else -> true
        }
        if (!decodeUrl) return null
        val method = request.method
        if (method != "GET") return null

        val dataClass = request.header("DATACLASS")
        val resolverClass = request.header("RESOLVER")
        val filePath = request.header("FILEPATH")?.let { URLDecoder.decode(it, "UTF-8") }
        val considerNetwork = request.header("CONSIDERNETWORK")?.toBoolean()
        val forcePull = request.header("FORCEPULL")?.toBoolean()

        // && binds before ||, so this reads (considerNetwork && available) || !considerNetwork.
        // When CONSIDERNETWORK is false, the network is assumed to be present.
        val hasNetwork = considerNetwork!! && NetworkUtils.isNetworkAvailable() || !considerNetwork
        // a forced pull with a usable network skips the cache
        val hasForcePull = forcePull!! && hasNetwork

        var data: Any? = null
        var validCache = true
        var bytes: ByteArray? = null

        // The cache file is read only when the caller named a data class and a file path and no
        // forced pull applies.
        if (!dataClass.isNullOrEmpty() && !hasForcePull && !filePath.isNullOrEmpty()) {
            bytes = CacheFileStore.read(filePath)
            if (bytes != null && bytes.isNotEmpty()) {
                // DATACLASS is loaded by name with Class.forName. A null parse result leaves data
                // null, which is then handled like a missing cache entry.
                data = DataResolverFactory.instance.resolve(resolverClass)
                    .parseResponse(Class.forName(dataClass), bytes)
                if (data != null) {
                    val config = CacheConfigHolder.config
                    // cacheLimit is a cutoff timestamp, so with cacheLimit 1000 a file modified at
                    // 900 is invalid. With no config the value is -1, and no file is older than
                    // that.
                    var lastCache = config?.cacheLimit ?: -1L
                    val f = File(filePath)
                    if (f.exists() && f.isFile) {
                        val lastModify = f.lastModified()
                        if (lastModify < lastCache) {
                            validCache = false
                        }
                    }

                    val cacheTime = DataResolverFactory.instance.resolve(resolverClass)
                        .getCacheDuration(data)
                    // A zero duration deletes the file, but the bytes already read stay in memory,
                    // so the offline branch below can still return them. isCacheStale then finds
                    // no file and reports the entry as stale.
                    if (cacheTime == 0L) {
                        File(filePath).delete()
                    }
                    // The entry is served only if it passed the cutoff check and is fresh. For
                    // example, a 60000 ms duration with a file written 30000 ms ago gives a cached
                    // success.
                    validCache = (!validCache || isCacheStale(filePath, cacheTime)).not()
                    if (validCache) {
                        return MockResponses.createSuccessResponse(builder.build(), bytes)
                    }
                }
            }
        }
        // With a network, a stale or missing entry falls through to a real request. Without one,
        // stale parsed data is better than nothing, and only when there is no such data is a
        // network-error mock returned.
        if (hasNetwork) { //从网络获取数据
            return null
        } else {
            if (data != null && bytes != null) {
                return MockResponses.createSuccessResponse(builder.build(), bytes)
            } else {
                return MockResponses.createNetworkErrorResponse(builder.build())
            }
        }
    }

    /**
     * Sends the request and always returns a response, never null. A failed status or an exception
     * is reported and handed to retryWithResolvedHost, which gives a network-error mock when no
     * retry happens.
     */
    private fun executeRequest(
        chain: Interceptor.Chain,
        builder: Request.Builder
    ): Response {
        val originalUrl = builder.build().url.toString()
        NetLog.log("1==Okhttp===url============================="+originalUrl)
        val config = CacheConfigHolder.config
        // originalUrl is taken before the redirect, and it is the one used for error reports and
        // host resolution. A null redirect leaves the builder's URL unchanged.
        var newUrl = config?.redirectUrl(originalUrl)
        NetLog.log("2==Okhttp===url============================="+newUrl)
        newUrl?.let { builder.url(it) }
        var response: Response? = null
        try {
            // Client info is looked up from the URL first, then taken from the resolver's base
            // URL. If both are null, no clientinfo header is set.
            var clientInfo = MultipartBuilder.getClientInfo(originalUrl)
            if (clientInfo.isNullOrEmpty()) {
                val resolver = chain.request().header("RESOLVER")
                clientInfo = DataResolverFactory.instance.resolve(resolver).getBaseUrl()
            }
            clientInfo?.let { builder.header("clientinfo", it) }
            response = chain.proceed(builder.build())
            val error = !response.isSuccessful
            if (error) {
                CacheConfigHolder.config?.reportError(originalUrl, ConnectException(response.code, response.message, originalUrl))
            }
            if (!error) {
                if (CacheConfigHolder.config?.isRetryEnabled == true) {
                    // Even a successful response passes through the host-resolve step here. If
                    // that step yields a different URL, the response is closed and the request is
                    // sent again.
                    response = retryWithResolvedHost(originalUrl, chain, builder, response)
                }
                return response
            }

        } catch (e: Exception) {
            e.printStackTrace()
            CacheConfigHolder.config?.reportError(originalUrl, e)
        }
        // response is null if proceed threw, or the unsuccessful response otherwise.
        return retryWithResolvedHost(originalUrl, chain, builder, response)

    }

    /**
     * Reads the whole body, so the response is rebuilt with replaceBody because an OkHttp body can
     * be read only once. Bytes are written to the cache when the parsed data has a positive
     * duration or FORCESAVE is true.
     */
    private fun cacheResponse(
        request: Request,
        builder: Request.Builder,
        response: Response,
    ): Response {
        return try {
            val requestType = request.header("REQUESTTYPE")
            //下载、显示类型，发出去的还是原始的链接，不请求服务端
            val decodeUrl = when {
                !requestType.isNullOrEmpty() && (requestType == "DOWNLOAD"
                        || requestType == "DOCUMENT" || requestType == "INPUTSTREAM") -> false

                else -> true
            }
            if(!decodeUrl){
                return response
            }
            if (!response.isSuccessful) return response
            val filePath = request.header("FILEPATH")?.let { URLDecoder.decode(it, "UTF-8") }
            val dataClass = request.header("DATACLASS")
            val resolver = request.header("RESOLVER")
            val forceSave = request.header("FORCESAVE")?.toBoolean() ?: false //是否需要强制对数据做缓存 （不管数据是否设置了缓存时间）

            val synSave = request.header("SYNSAVE")?.toBoolean() ?: false // 同步 缓存数据

            // Without a data class or file path, the response is returned with its body still
            // unread.
            if (dataClass.isNullOrEmpty() || filePath.isNullOrEmpty()) return response
            val body = response.body ?: return response
            var baseBody: ByteArray? = null

            try {
                baseBody = body.bytes()
                if (baseBody.isNotEmpty()) {
                    val resolverDecoder = DataResolverFactory.instance.resolve(resolver)
                    val decodedData = resolverDecoder.parseResponse(Class.forName(dataClass), baseBody)
                    if (decodedData != null) {
                        val cacheTime = resolverDecoder.getCacheDuration(decodedData)
                        if (cacheTime > 0 || forceSave) {
                            NetLog.log("===================进行缓存")
                            // 缓存数据
                            if (synSave) {
                                // SYNSAVE selects CacheFileStore.write and otherwise writeBytes.
                                // Both get a copy, so the stored array is separate from the one
                                // placed back in the body.
                                CacheFileStore.write(baseBody.copyOf(), filePath)
                            } else {
                                CacheFileStore.writeBytes(baseBody.copyOf(), filePath)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Only a failure to read the bytes propagates. Failures in parsing or writing are
                // swallowed, and the bytes still go back into the response.
                if (baseBody == null) throw e
            }
            MockResponses.replaceBody(builder.build(), response, baseBody)
        } catch (e: IOException) {
            // IOExceptions reach OkHttp's caller, while any other exception returns the response
            // as it was.
            throw e
        } catch (_: Exception) {
            response
        }
    }


    /**
     * Any duration of zero or less is always stale, because the file's age is at least zero.
     */
    private fun isCacheStale(filePath: String?, requestCacheTime: Long): Boolean {
        if (filePath.isNullOrEmpty()) return true
        val file = File(filePath)
        if (!file.exists() || (System.currentTimeMillis() - file.lastModified()) >= requestCacheTime) return true
        return false
    }

    /** When no retry happens: a successful response as it is, otherwise an empty mock response. */
    private fun responseWithoutRetry(response: Response?, builder: Request.Builder): Response {
        // The unsuccessful response is closed before it is replaced, which frees its connection.
        if (response?.isSuccessful == true) return response
        response?.close()
        return MockResponses.createNetworkErrorResponse(builder.build())
    }

    private fun retryWithResolvedHost(
        url: String,
        chain: Interceptor.Chain, builder: Request.Builder, response: Response?
    ): Response {
        // This never returns null: when no retry happens, a successful response comes back as it
        // is, and otherwise the caller gets an empty mock response.
        if(CacheConfigHolder.config?.isEnabled != true
            || CacheConfigHolder.config?.isHostResolveEnabled !=  true) {
            // 如果没有配置或未启用，则不进行重试，直接返回空数据
            return responseWithoutRetry(response, builder)
        }

        // 使用新的回调方式解析主机名
        val newUrl: String? = CacheConfigHolder.config?.resolveHost(url)

        // A retry needs config enabled, host resolution enabled and a new non-empty URL from
        // resolveHost.
        if (newUrl.isNullOrEmpty() || newUrl == url) {
            // 如果没有回调或回调返回空，或者返回的URL与原URL相同，则不进行重试
            return responseWithoutRetry(response, builder)
        }

        val uri = Uri.parse(url)
        // The Host header keeps the original host name while the connection goes to the resolved
        // URL.
        uri.host?.let { builder.header("Host", it) }
        if (CacheConfigHolder.config?.isRetryEnabled == true) {
            val newUri = Uri.parse(newUrl)
            // Android's Uri.getPort returns -1 when no port is given, so these headers can read
            // like "example.org:-1".
            builder.header("oldHost", uri.host + ":" + uri.port)
            builder.header("replaceHost", newUri.host + ":" + newUri.port)
        }
        builder.url(newUrl)

        // The first response is closed before the retry, so only the retry response stays open.
        response?.let { safeResponse ->
            try {
                // 关闭原始响应以释放资源
                safeResponse.close()
            } catch (e: Exception) {
            }
        }

        var retryResponse: Response
        try {
            retryResponse = chain.proceed(builder.build())
            // An unsuccessful retry is reported but still returned as it is, and only an exception
            // is turned into a mock.
            if(!retryResponse.isSuccessful) {
                CacheConfigHolder.config?.reportError(url, ConnectException(retryResponse.code, retryResponse.message, url))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            CacheConfigHolder.config?.reportError(url, e)
            retryResponse = MockResponses.createNetworkErrorResponse(builder.build())
        }
        return retryResponse
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        // The control headers are stripped from the builder so they never reach the server, and
        // originalRequest keeps them for the steps below.
        val builder = originalRequest.newBuilder()
            .removeHeader("DATACLASS")
            .removeHeader("RESOLVER")
            .removeHeader("FILEPATH")
            .removeHeader("CONSIDERNETWORK")
            .removeHeader("FORCEPULL")
            .removeHeader("REQUESTTYPE")
            .removeHeader("FORCESAVE")
            .removeHeader("SYNSAVE")

        // Must run before the cache lookup and the network call, because both build from the
        // resolved URL and body this sets.
        this.encodePostForm(originalRequest, builder)
        val cachedResponse = this.loadCachedResponse(originalRequest, builder)
        if (cachedResponse != null) return cachedResponse
        val response = executeRequest(chain, builder)
        return cacheResponse(originalRequest, builder, response)
    }

}
