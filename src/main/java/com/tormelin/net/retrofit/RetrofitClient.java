/*
 * Holds one lazily built ApiService in the singleton Instance. getApiService builds it on first
 * use by reading AppSettings into a fresh OkHttpClient and Retrofit. reset drops it, so the next
 * call rebuilds it from the settings current at that time. Every setting, the debug flag included,
 * is read only at build time, so a change takes effect only after reset.
 */
package com.tormelin.net.retrofit;

import android.os.Handler;
import android.os.Looper;

import com.tormelin.net.app.AppSettings;
import com.tormelin.net.app.ConfigKeys;
import com.tormelin.net.utils.NetLog;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.EventListener;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;

/**
 * Builds the OkHttp client and Retrofit service from what AppSettings holds (api host, timeout,
 * common headers, interceptor, event listener factory, cache, proxy switch). The service is made
 * on first use, so AppSettingsBuilder.build() must run before the first request.
 */
public class RetrofitClient {

    public static final RetrofitClient Instance = new RetrofitClient();

    private static boolean debug = false;

    /**
     * volatile so that a thread seeing a non-null service also sees it fully built, which the
     * unlocked first check relies on.
     */
    private volatile ApiService apiService;

    private RetrofitClient() {
    }

    public static void setDebug(boolean debug) {
        RetrofitClient.debug = debug;
    }

    public ApiService getApiService() {
        if (apiService == null) {
            synchronized (this) {
                // Checked again under the lock, so two threads racing on first use build only one
                // service.
                if (apiService == null) {
                    apiService = createRetrofit().create(ApiService.class);
                }
            }
        }
        return apiService;
    }

    /**
     * Forgets the built service, so the next request builds it again from the current settings.
     */
    public synchronized void reset() {
        // Code that already holds the old service keeps using its client; only later getApiService
        // calls see the rebuild.
        apiService = null;
    }

    private Retrofit createRetrofit() {
        String host = AppSettings.Companion.getApiHost();
        // Answers of enqueued calls reach the callbacks on the main thread, as Retrofit does on
        // Android by itself.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(host.endsWith("/") ? host : host + "/")
                .client(createOkHttpClient())
                .callbackExecutor(mainHandler::post)
                .build();
    }

    private OkHttpClient createOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        Long timeout = AppSettings.Companion.get(ConfigKeys.REQ_TIMEOUT);
        if (timeout != null) {
            // The single timeout, in seconds, covers connect, read and write; with none set,
            // OkHttp's defaults stay.
            builder.connectTimeout(timeout, TimeUnit.SECONDS)
                    .readTimeout(timeout, TimeUnit.SECONDS)
                    .writeTimeout(timeout, TimeUnit.SECONDS);
        }
        final Headers headers = AppSettings.Companion.get(ConfigKeys.COMMON_HEADERS);
        if (headers != null) {
            builder.addInterceptor(new Interceptor() {
                @Override
                public okhttp3.Response intercept(Chain chain) throws java.io.IOException {
                    Request.Builder request = chain.request().newBuilder();
                    for (String name : headers.names()) {
                        // A common header is added only when the request lacks it, so per-request
                        // values win; a multi-valued common header contributes only its last
                        // value.
                        if (chain.request().header(name) == null) {
                            request.header(name, headers.get(name));
                        }
                    }
                    return chain.proceed(request.build());
                }
            });
        }
        Interceptor interceptor = AppSettings.Companion.get(ConfigKeys.INTERCEPTOR);
        if (interceptor != null) {
            // Added after the header interceptor, so it sees the common headers already in place.
            builder.addInterceptor(interceptor);
        }
        EventListener.Factory factory = AppSettings.Companion.get(ConfigKeys.EVENT_LISTENER_FACTORY);
        if (factory != null) {
            builder.eventListenerFactory(factory);
        }
        Cache cache = AppSettings.Companion.get(ConfigKeys.CACHE);
        if (cache != null) {
            builder.cache(cache);
        }
        // Without the proxy switch the system proxy is bypassed.
        Boolean useProxy = AppSettings.Companion.get(ConfigKeys.ENABLE_PROXY);
        if (useProxy == null || !useProxy) {
            builder.proxy(Proxy.NO_PROXY);
        }
        if (debug) {
            builder.addNetworkInterceptor(new Interceptor() {
                @Override
                public okhttp3.Response intercept(Chain chain) throws java.io.IOException {
                    okhttp3.Response response = chain.proceed(chain.request());
                    NetLog.log(chain.request().method() + " " + chain.request().url() + " -> " + response.code());
                    return response;
                }
            });
        }
        return builder.build();
    }
}
