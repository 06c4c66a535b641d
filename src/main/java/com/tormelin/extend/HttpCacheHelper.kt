/*
 * Reads a cached response file from disk and turns its bytes into a typed object through a
 * resolver that is looked up by class name. It judges whether that object is still fresh by
 * comparing the file's last-modified time with a duration the resolver reports. A caller sets up a
 * Builder through chained setters and then calls getCacheData. In sync mode that call returns the
 * result directly. Otherwise it launches a coroutine on the shared main-thread scope, reads on the
 * IO dispatcher and reports through the callbacks.
 */
package com.tormelin.extend

import android.text.TextUtils
import com.tormelin.extend.data.CacheFileStore
import com.tormelin.net.app.AppSettings
import com.tormelin.net.poxy.RequestCallback
import com.tormelin.net.poxy.ResultCallback
import com.tormelin.net.utils.GsonHolder
import com.tormelin.net.utils.NetLog
import java.io.File
import java.util.Objects
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import resolver.DataResolverFactory

/**
 * 数据缓存帮助类
 */
object HttpCacheHelper {

    const val TAG = "HttpCacheUtil"

    // 数据协程作用域
    private val scope: CoroutineScope = CoroutineScope(
        SupervisorJob() +
                Dispatchers.Main.immediate +
                // 未主动捕获的异常log
                CoroutineExceptionHandler { _, exception ->
                    NetLog.error(TAG, exception.message)
                }
    )

    /**
     * getCacheData needs a non-empty filePath and a non-null dataClass, and every other field may
     * keep its default; the parsed object is cast to T without a check against dataClass.
     */
    class Builder<T> {

        // 文件缓存路径
        private var filePath: String? = null

        // 数据源类型
        private var dataClass: Class<*>? = null

        // 是否强制更新
        private var forceUpdate: Boolean = false

        // 数据缓存解析器
        private var resolver: Class<*>? = null

        // 回调
        private var callback: RequestCallback<T>? = null

        // 数据回调
        private var dataReadyBack: ResultCallback<T>? = null

        // 是否同步读取
        private var syncRead: Boolean = false

        // Used only in debug log lines, where it is shown in place of filePath when set.
        private var cacheId: Int? = null

        fun setFilePath(filePath: String?): Builder<T> {
            this.filePath = filePath
            return this
        }

        fun <D> setDataClass(dataClass: Class<D>): Builder<T> {
            this.dataClass = dataClass
            return this
        }

        fun setForceUpdate(forceUpdate: Boolean): Builder<T> {
            this.forceUpdate = forceUpdate
            return this
        }

        fun <R> setResolver(resolver: Class<R>): Builder<T> {
            this.resolver = resolver
            return this
        }

        fun setCallback(callback: RequestCallback<T>): Builder<T> {
            this.callback = callback
            return this
        }


        fun setDataReadyBack(dataReadyBack: ResultCallback<T>): Builder<T> {
            this.dataReadyBack = dataReadyBack
            return this
        }

        fun setSyncRead(syncRead: Boolean): Builder<T> {
            this.syncRead = syncRead
            return this
        }

        fun setCacheId(cacheId: Int?): Builder<T> {
            this.cacheId = cacheId
            return this
        }

        /**
         * 读取缓存数据
         */
        private fun readCacheData(): T? {
            // 读取缓存文件
            val fileBytes = CacheFileStore.read(filePath)
            // 缓存文件数据结果
            var cached: T? = null

            // A missing or zero-length file yields null, the same as a parse failure, so callers
            // cannot tell the two apart.
            if (fileBytes != null && fileBytes.isNotEmpty()) {
                try {
                    // With no resolver set, the factory lookup receives a null name.
                    cached = DataResolverFactory.instance.resolve(resolver?.name)
                        .parseResponse(dataClass, fileBytes) as T?
                } catch (ex: Exception) {
                    // 忽略数据解析异常
                }
            }

            return cached
        }

        /**
         * 是否有效
         * @param result 数据结果
         */
        private fun isValid(result: T?): Boolean {
            // A null result is invalid even with forceUpdate set; otherwise forceUpdate makes any
            // parsed result valid, and without it the file must be younger than the resolver's
            // duration, e.g. a duration of 600000 ms accepts a file written 5 minutes ago and
            // rejects one written 11 minutes ago.
            if (result == null) return false

            // 缓存数据时间戳
            val cacheTime = DataResolverFactory.instance.resolve(resolver?.name)
                .getCacheDuration(result)

            // 有效
            return !isExpired(filePath, cacheTime) || forceUpdate
        }

        /**
         * 获取数据
         */
        fun getCacheData(): T? {
            // Both checks throw before any read, so a misconfigured builder fails on the calling
            // thread rather than inside the coroutine.
            if (filePath.isNullOrEmpty()) {
                throw NullPointerException("FilePath is null")
            }

            Objects.requireNonNull(dataClass, "DataClass is null")

            NetLog.debug(">>>>>>>>>>>>>getCacheData>>>>>>>>>===${cacheId ?: filePath}")

            // In sync mode the result goes back to the caller and no callback is invoked.
            return if (syncRead) {
                // 同步读取
                val result = readCacheData()
                if (!isValid(result)) {
                    NetLog.debug(">>>>>>>>>>>>>result>>>>>>>>>null or invalid(syn)===${cacheId ?: filePath}")
                    return null
                }

                // Serialising the whole result to JSON happens only in debug builds.
                if (AppSettings.isDebug()) {
                    NetLog.debug(">>>>>>>>>>>>>result>>>>>>>>>onSuccess(syn)===${cacheId ?: filePath}  result:${GsonHolder.gson.toJson(result)}")
                }
                result
            } else {
                // 异步读取
                scope.launch {
                    // Only the read runs on IO; the rest of the block resumes on the main
                    // dispatcher, so onPulled and onError run on the main thread.
                    val result = withContext(Dispatchers.IO) { readCacheData() }
                    // An exception thrown by the resolver here is not caught locally; the scope's
                    // handler logs it, and the supervisor job keeps other reads running.
                    if (isValid(result)) {
                        dataReadyBack?.let {
                            // dataReadyBack runs in a child coroutine on IO, so it is not ordered
                            // before onPulled.
                            launch {
                                withContext(Dispatchers.IO) {
                                    it.onResult(result, filePath)
                                }
                            }
                        }

                        if (AppSettings.isDebug()) {
                            NetLog.debug(">>>>>>>>>>>>>result>>>>>>>>>onSuccess===${cacheId ?: filePath}  result:${GsonHolder.gson.toJson(result)}")
                        }

                        // isValid already rules out null; this check narrows the type for
                        // onPulled.
                        if (result != null) {
                            callback?.onPulled(result)
                        }
                    } else {
                        NetLog.debug(">>>>>>>>>>>>>result>>>>>>>>>null or invalid===${cacheId ?: filePath}")
                        // Missing, unparsable and expired caches are all reported as code -108
                        // with no throwable.
                        callback?.onError(-108, null)
                    }
                }

                // The async path returns null at once; the data arrives only through the
                // callbacks.
                null
            }
        }
    }

    /**
     * 判断文件是否过期,默认缓存时间10分钟
     */
    fun isExpired(cachedFilePath: String?): Boolean {
        // 600000 ms is ten minutes.
        return isExpired(cachedFilePath, 600000)
    }

    /**
     * 判断文件是否过期
     */
    fun isExpired(cachedFilePath: String?, duration: Long): Boolean {
        if (!TextUtils.isEmpty(cachedFilePath)) {
            val file = File(cachedFilePath)
            // Age is the current time minus the last-modified time, and the file counts as fresh
            // only when that age is strictly below duration.
            if (file.exists() && System.currentTimeMillis() - file.lastModified() < duration) {
                return false
            }
        }

        // An empty path or a missing file counts as expired.
        return true
    }

    /**
     * 缓存专属建造者
     */
    fun <T> newBuilder(): Builder<T> {
        // Each call returns a new builder, and builders share only the helper's scope.
        return Builder()
    }
}
