/*
 * Stores network settings in one static HashMap that every AppConfig instance shares, filled
 * through chained setters that each return this. The singleton is built on first access to the
 * private holder class. Reads through get() throw until markReady() sets the ready flag, so
 * setters run first and markReady() runs last. setDebug also passes the flag on to NetLog.
 */
package com.tormelin.net.app

import com.tormelin.net.utils.NetLog
import app.net.interceptor.BaseInterceptor
import okhttp3.Cache
import okhttp3.EventListener
import okhttp3.Headers

class AppConfig(){
    init {
        // Because the map is static, creating any further AppConfig resets the ready flag to false
        // for everyone.
        config.put(ConfigKeys.CONFIG_READY, false)
    }

    private fun checkReady() {
        if (!(config[ConfigKeys.CONFIG_READY] as Boolean)) {
            throw RuntimeException("Configuration is not ready,call configure()")
        }
    }

    // 获取数据
    operator fun <T> get(key: Any): T {
        checkReady()
        // A missing key throws NullPointerException naming the key, and the unchecked cast to T
        // fails only where the caller uses the value.
        return (config[key] ?: throw NullPointerException("${key}IS NULL")) as T
    }

    fun setDebug(debug:Boolean): AppConfig{
        config.put(ConfigKeys.DEBUG,debug)
        NetLog.setDebug(debug)
        return this
    }

    fun markReady() {
        config.put(ConfigKeys.CONFIG_READY, true)
    }

    /**
     * This returns the live map, so callers can write keys directly, as AppSettings.configure
     * does.
     */
    fun getConfig(): HashMap<Any, Any> {
        return config
    }

    fun setCache(cache: Cache): AppConfig {
        config[ConfigKeys.CACHE] =cache
        return this
    }

    fun setCommonHeaders(headers: Headers): AppConfig {
        config[ConfigKeys.COMMON_HEADERS] =headers
        return this
    }

    fun setEventListenerFactory(factory: EventListener.Factory): AppConfig {
        config[ConfigKeys.EVENT_LISTENER_FACTORY] =factory
        return this
    }

    fun setProxyEnabled(enable: Boolean): AppConfig {
        config[ConfigKeys.ENABLE_PROXY] = enable
        return this
    }

    fun setInterceptor(interceptor: BaseInterceptor): AppConfig{
        config[ConfigKeys.INTERCEPTOR]=interceptor
        return this
    }


    /**
     * The value is stored unconverted, and only the parameter name indicates seconds.
     */
    fun setRequestTimeout(second:Long): AppConfig {
        config[ConfigKeys.REQ_TIMEOUT]=second
        return this
    }


    fun setVerifyHosts(arr:Array<String>): AppConfig {
        config[ConfigKeys.VERIFY_HOST]=arr
        return this
    }

    fun setApiHost(host:String): AppConfig {
        config[ConfigKeys.API_HOST]=host
        return this
    }

    companion object {
        private val config: HashMap<Any, Any> = hashMapOf()

        fun getConfigMap():HashMap<Any, Any>{
            return config
        }
        val instance: AppConfig
            get() = AppConfigHolder.instance
    }

    // 内部持有单例，供外部获取
    private class AppConfigHolder{
        companion object {
            val instance:AppConfig= AppConfig()
        }
    }

}
