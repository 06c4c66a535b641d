package com.tormelin.extend.data

/**
 * 数据解析器：turns response bytes into the response classes, says how long a parsed answer may be
 * cached, and gives the client info header sent with each request.
 */
interface DataResolver {

    /**
     * The parsed object, or null when the bytes do not fit type.
     */
    @Throws(Exception::class)
    fun <D> parseResponse(type: Class<D>?, rawData: ByteArray?): Any?

    /**
     * How long, in ms, a parsed answer stays valid in the cache; 0 means not cached.
     */
    fun <D> getCacheDuration(raw: D): Long

    fun resolveUrl(url: String): String

    /**
     * 客户端信息(放在请求头 clientinfo 中)
     */
    fun getBaseUrl(): String?
}
