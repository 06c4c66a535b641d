/*
 * Gives static access to the AppConfig singleton. configure writes the application context and a
 * resolver class into the shared map, and builder wraps the result in an AppSettingsBuilder. Reads
 * go through get, which turns any exception, including the not-ready error, into null.
 */
package com.tormelin.net.app

import android.content.Context
import com.tormelin.net.retrofit.RetrofitClient

class AppSettings {
    companion object {
        /**
         * Returns the companion itself, so calls through instance behave the same as direct
         * companion calls.
         */
        val instance: Companion
            get() = this

        /**
         * Starts the settings chain; AppSettingsBuilder.build() marks the configuration ready.
         */
        fun builder(context: Context, dataResolver: Class<*>): AppSettingsBuilder {
            return AppSettingsBuilder(configure(context, dataResolver))
        }

        fun configure(context: Context,dataResolver:Class<*>): AppConfig {
            // Stores applicationContext rather than the given Context, so the static map does not
            // hold a short-lived Activity.
            AppConfig.instance.getConfig()[ConfigKeys.APPLICATION_CONTEXT] = context.applicationContext
            AppConfig.instance.getConfig()[ConfigKeys.DATA_RESOLVER] = dataResolver
            return AppConfig.instance
        }

        private fun getAppConfig(): AppConfig {
            return AppConfig.instance
        }
        fun getApiHost(): String {
            // Unlike the other getters, this one bypasses the null-returning get and throws before
            // markReady or when no host is set.
            return getAppConfig()[ConfigKeys.API_HOST]
        }
        fun getApplicationContext(): Context? {
            return get(ConfigKeys.APPLICATION_CONTEXT)
        }

        fun<T> get(key: Any): T?{
            return try {
                getAppConfig().get(key)
            }catch (e:java.lang.Exception){
                null
            }
        }

        fun getDataResolver():Class<*>?{
            return  get(ConfigKeys.DATA_RESOLVER)
        }

        fun isDebug():Boolean{
            // Returns false when the configuration is not ready or DEBUG was never set.
            return get<Boolean>(ConfigKeys.DEBUG)?:false
        }

        fun setDebug(debug:Boolean){
            RetrofitClient.setDebug(debug)
        }
    }
}
