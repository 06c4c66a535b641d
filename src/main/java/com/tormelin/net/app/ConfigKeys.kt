/*
 * Keys under which AppConfig stores settings; RetrofitClient reads several of them through
 * AppSettings.get.
 */
package com.tormelin.net.app

/**
 * Keys of the AppConfig map
 */
enum class ConfigKeys {
    CONFIG_READY,
    DEBUG,
    APPLICATION_CONTEXT,
    DATA_RESOLVER,
    API_HOST,
    CACHE,
    COMMON_HEADERS,
    EVENT_LISTENER_FACTORY,
    ENABLE_PROXY,
    INTERCEPTOR,
    REQ_TIMEOUT,
    VERIFY_HOST
}
