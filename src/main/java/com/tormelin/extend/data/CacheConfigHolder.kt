package com.tormelin.extend.data

/**
 * Holds the configs the app registers at start; RequestCacheInterceptor asks them through config.
 */
object CacheConfigHolder {

    @JvmStatic
    var config: Config? = null
        private set

    @JvmStatic
    fun init(vararg configs: CacheConfig) {
        config = Config(configs.toList())
    }

    /**
     * Each answer takes every registered config into account: a switch is on when one config turns
     * it on (host resolving when none turns it off), errors go to all of them, and a url passes
     * through each one's host mapping in turn.
     */
    class Config(private val configs: List<CacheConfig>) {
        val isEnabled: Boolean
            get() = configs.any { it.isEnabled() }

        val isRetryEnabled: Boolean
            get() = configs.any { it.isRetryEnabled() }

        val isHostResolveEnabled: Boolean
            get() = configs.all { it.isCacheEnabled() }

        /** Cache files older than this are not served. */
        val cacheLimit: Long
            get() = configs.maxOfOrNull { it.getCacheClearTime() } ?: -1L

        fun reportError(url: String, e: Throwable) {
            configs.forEach { it.logError(url, e) }
        }

        /** The url to send the request to first: the first value a config holds for it, else null. */
        fun redirectUrl(url: String): String? {
            return configs.firstNotNullOfOrNull { it.getStringValue(url) }
        }

        /** The url with its host mapped to the backup host, for a retry. */
        fun resolveHost(url: String): String? {
            return configs.fold(url) { u, c -> c.resolveHostUrl(u) ?: u }
        }
    }
}
