/*
 * Turns a raw Retrofit ResponseBody, or a downloaded file path, into a value of type T and
 * delivers it to two receivers. Setters fill the fields before the response arrives. onSuccess
 * then picks a path from mRequestType: DOCUMENT parses the stream into an XML Document,
 * INPUTSTREAM passes the byte stream on as it is, and any other value reads all bytes and parses
 * them with the resolver named by mResolverName into mClazz. Each result goes to mDataReadyBack on
 * a ThreadPools thread and to onPulled on the calling thread, while failures go to onError with
 * code -108 or -102.
 */
package com.tormelin.extend

import android.text.TextUtils
import com.tormelin.net.app.AppSettings
import com.tormelin.net.poxy.RequestCallback
import com.tormelin.net.poxy.ResultCallback
import com.tormelin.net.utils.GsonHolder
import com.tormelin.net.utils.NetLog
import com.tormelin.net.utils.ThreadPools
import com.google.gson.Gson
import okhttp3.ResponseBody
import org.w3c.dom.Document
import resolver.DataResolverFactory
import retrofit2.Call
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

abstract class HttpCallback<T> : RequestCallback<T> {
    /**
     * 数据解析需要的class类型
     */
    var mClazz: Class<*>? = null

    /**
     * 解析库
     */
    var mResolverName: String? = null

    /**
     * 如果请求到的是文档数据或输入流,本参数必须传递
     */
    var mRequestType: RequestType? = null

    // 数据处理完毕之后回调给调用处的监听
    var mDataReadyBack: ResultCallback<T>? = null

    // 请求地址,日志打印用
    var mUrl: String? = null

    // 请求标识,日志打印用
    var mTag: Int? = null

    var mFilePath: String? = null //下载数据的file path

    /**
     * Reads the first type argument of the direct generic superclass, so a subclass declared as
     * HttpCallback<User> yields User; a subclass that extends it raw throws, and an argument such
     * as List<User> fails the cast to Class.
     */
    private fun analysisClassInfo(o: Any): Class<T> {
        val type: Type? = o.javaClass.genericSuperclass
        if (type is Class<*>) {
            throw RuntimeException("Missing type parameter.")
        }
        return (type as ParameterizedType).actualTypeArguments[0] as Class<T>
    }

    /**
     * Same lookup as above, but returns the Type itself, so parameterized arguments like
     * List<User> are kept intact.
     */
    private fun analysisTypeInfo(o: Any): Type {
        val type: Type? = o.javaClass.genericSuperclass
        if (type is Class<*>) {
            throw RuntimeException("Missing type parameter.")
        }
        return (type as ParameterizedType).actualTypeArguments[0]
    }

    /**
     * Builds a new Gson on each call and parses the JSON into the runtime type argument of this
     * subclass.
     */
    private fun parse(s: String?): T {
        return Gson().fromJson(s, analysisTypeInfo(this))
    }

    /**
     * The setters are final, so subclasses cannot change how the request fields are stored;
     * setDataReadyBack alone stays overridable.
     */
    final override fun setUrl(url: String?) {
        mUrl = url
    }

    final override fun setTag(tag: Int?) {
        mTag = tag
    }

    final override fun setRequestType(type: RequestType?) {
        mRequestType = type
    }

    final override fun <D> setDataClass(clazz: Class<D>) {
        mClazz = clazz
    }

    final override fun setResolver(resolverName: String) {
        mResolverName = resolverName
    }

    override fun setDataReadyBack(callback: ResultCallback<T>?) {
        mDataReadyBack = callback
    }

    final override fun setFilePath(filePath: String?) {
        mFilePath = filePath
    }

    /**
     * No-op hooks that subclasses may override.
     */
    override fun onRequestStart(call: Call<ResponseBody>) {}
    override fun onLoading(current: Long, total: Long) {
    }

    override fun onRequestEnd(call: Call<ResponseBody>) {}

    /**
     * A null body is reported as onError(-108, null) with no exception attached.
     */
    final override fun onSuccess(response: ResponseBody?) {
        if (response == null) {
            if (AppSettings.instance.isDebug()) {
                NetLog.log(">>>>>>>>>>>>>result>>>>>>>>>onFailure===" + (mTag ?: mUrl) + "    " + "result:" + "responseBody is null")
            }
            onError(-108, null)
            return
        }
        // The stream is fully read by XmlDocumentParser and closed before either receiver gets the
        // Document; the casts to T are unchecked because T is erased, so a wrong type only fails
        // where the value is used.
        if (mRequestType == RequestType.DOCUMENT) {
            val ins = response.byteStream()
            val doc: Document? = XmlDocumentParser.parse(ins)
            ins.close()
            // 将数据回调给依赖方
            if (null != mDataReadyBack) {
                // The pool task runs asynchronously, so mDataReadyBack may run before or after
                // onPulled.
                ThreadPools.getPool().execute {
                    mDataReadyBack?.onResult(
                        doc as T, mFilePath
                    )
                }
            }
            if (AppSettings.instance.isDebug()) {
                NetLog.log(">>>>>>>>>>>>>result>>>>>>>>>onSuccess===" + (mTag ?: mUrl) + "   " + "result:" + " document")
            }
            // 给onPulled函数实现方传递数据
            onPulled(doc as T)
        } else if (mRequestType == RequestType.INPUTSTREAM) {
            // The body stream is left open and handed, unread, to both receivers.
            val inputStream = response.byteStream()
            if (mDataReadyBack != null) {
                ThreadPools.getPool().execute {
                    mDataReadyBack?.onResult(
                        inputStream as T, mFilePath
                    )
                }
            }
            if (AppSettings.instance.isDebug()) {
                NetLog.log(">>>>>>>>>>>>>result>>>>>>>>>onSuccess===" + (mTag ?: mUrl) + "   " + "result:" + " inputStream")
            }
            // 给onPulled函数实现方传递数据
            onPulled(inputStream as T)
        } else {
            // Any other request type, null included, takes the resolver path.
            val byteArray: ByteArray
            try {
                // bytes() loads the whole body into memory; a zero-length body is sent to
                // onError(-108, null).
                byteArray = response.bytes()
                if (byteArray.size > 0) {
                    // 解析数据
                    val parseResult = DataResolverFactory
                        .instance.resolve(mResolverName)
                        .parseResponse(mClazz, byteArray) as T
                    // Logging re-serializes the parsed result, and any exception it throws is
                    // swallowed, so debug output can never turn a success into an error.
                    if (AppSettings.instance.isDebug()) {
                        try {
                            val result = GsonHolder.getGson().toJson(parseResult)
                            NetLog.log(">>>>>>>>>>>>>result>>>>>>>>>onSuccess===" + (mTag ?: mUrl) + "    " + "result:" + result)
                        } catch (e: Exception) {
                        }
                    }
                    // 将数据回调给依赖方
                    if (null != mDataReadyBack) {
                        ThreadPools.getPool().execute {
                            mDataReadyBack?.onResult(
                                parseResult, mFilePath
                            )
                        }
                    }
                    // 给onPulled函数实现方传递数据
                    onPulled(parseResult)
                } else {
                    if (AppSettings.instance.isDebug()) {
                        NetLog.log(">>>>>>>>>>>>>result>>>>>>>>>onFailure===" + (mTag ?: mUrl) + "byteArray is null")
                    }
                    onError(-108, null)
                }
            } catch (e1: Exception) {
                // onPulled runs inside this try, so an exception from the subclass is also
                // reported here as onError(-108, e1), just like a read or parse error.
                if (AppSettings.instance.isDebug()) {
                    NetLog.log(">>>>>>>>>>>>>result>>>>>>>>>onFailure===" + (mTag ?: mUrl) + "    " + "result:" + "data parse error")
                }
                onError(-108, e1)
            }
        }
    }

    /**
     * A null or empty path gives onError(-108, null); otherwise the path string itself is
     * delivered as T, with mFilePath as the second argument.
     */
    final override fun onDownSuccess(filePath: String?) {
        if (!TextUtils.isEmpty(filePath)) {
            if (AppSettings.instance.isDebug()) NetLog.log(">>>>>>>>>>>>>result>>>>>>>>>onSuccess===" + (mTag ?: mUrl) + "   " + "result:" + filePath)
            // 将数据回调给依赖方
            if (null != mDataReadyBack) {
                ThreadPools.getPool().execute {
                    mDataReadyBack?.onResult(
                        filePath as T, mFilePath
                    )
                }
            }
            // 给onPulled函数实现方传递数据
            onPulled(filePath as T)
        } else {
            if (AppSettings.instance.isDebug()) {
                NetLog.log(
                    ">>>>>>>>>>>>>result>>>>>>>>>onFailure===" + (mTag ?: mUrl) + "    " + "result:" + "filePath is null"
                )
            }
            onError(-108, null)
        }
    }

    /**
     * A null t is logged as "null"; every transport failure maps to code -102.
     */
    final override fun onFailure(t: Throwable?) {
        if (AppSettings.instance.isDebug()) NetLog.log(">>>>>>>>>>>>>result>>>>>>>>>onFailure===" + (mTag
                ?: mUrl) + "   " + "result:" + t.toString()
        )
        onError(-102, t)
    }

    abstract override fun onError(code: Int, ex: Throwable?)
    abstract override fun onPulled(data: T)
}
