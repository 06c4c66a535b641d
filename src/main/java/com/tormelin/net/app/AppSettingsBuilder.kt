package com.tormelin.net.app

import app.net.interceptor.BaseInterceptor
import com.tormelin.net.retrofit.RetrofitClient
import okhttp3.EventListener
import okhttp3.Headers

/**
 * 网络配置构建者：each call writes one setting into AppConfig; build() marks it ready, and the
 * Retrofit client is built from it on the next request.
 */
class AppSettingsBuilder(private val config: AppConfig) {

    fun headers(headers: Headers): AppSettingsBuilder {
        config.setCommonHeaders(headers)
        return this
    }

    fun baseUrl(url: String): AppSettingsBuilder {
        config.setApiHost(url)
        return this
    }

    fun eventListenerFactory(factory: EventListener.Factory): AppSettingsBuilder {
        config.setEventListenerFactory(factory)
        return this
    }

    /**
     * The timeout is given in milliseconds and kept in seconds, as AppConfig holds it.
     */
    fun timeout(millis: Long): AppSettingsBuilder {
        config.setRequestTimeout(if (millis in 1..999) 1 else millis / 1000)
        return this
    }

    fun backupHosts(hosts: Array<String>): AppSettingsBuilder {
        config.setVerifyHosts(hosts)
        return this
    }

    fun useProxy(enable: Boolean): AppSettingsBuilder {
        config.setProxyEnabled(enable)
        return this
    }

    fun debug(debug: Boolean): AppSettingsBuilder {
        config.setDebug(debug)
        RetrofitClient.setDebug(debug)
        return this
    }

    fun interceptor(interceptor: BaseInterceptor): AppSettingsBuilder {
        config.setInterceptor(interceptor)
        return this
    }

    fun build(): AppConfig {
        config.markReady()
        RetrofitClient.Instance.reset()
        return config
    }
}
