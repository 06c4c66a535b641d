package com.tormelin.extend.data

/**
 * 网络缓存与重试配置。Implementations hand what they don't decide themselves to DataDefaults.
 */
interface CacheConfig {
    /** 成功后也改走备用域名并标出新旧域名 */
    fun isRetryEnabled(): Boolean

    /** Cache files written before this time (ms) are no longer served; -1 for none. */
    fun getCacheClearTime(): Long

    fun logError(tag: String, throwable: Throwable)

    /** A value this config holds for key (a request url), or null. */
    fun getStringValue(key: String): String?

    /** 缓存与备用域名重试是否启用 */
    fun isCacheEnabled(): Boolean

    fun isEnabled(): Boolean

    /** The url with its host mapped to the backup host; the same url when there is none. */
    fun resolveHostUrl(url: String): String?
}
