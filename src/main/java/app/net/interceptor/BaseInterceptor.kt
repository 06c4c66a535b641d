package app.net.interceptor

import okhttp3.Interceptor

/**
 * 应用拦截器的基类，AppConfig.setInterceptor 接收它
 */
abstract class BaseInterceptor : Interceptor
