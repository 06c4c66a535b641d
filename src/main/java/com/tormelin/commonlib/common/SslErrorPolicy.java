/*
 * Fixed TLS decisions: SSL bypass is off, and a WebView certificate error never lets the page
 * continue. A hostname passes only when it is non-empty and the platform default
 * `HostnameVerifier` accepts it.
 */
package com.tormelin.commonlib.common;

import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.WebView;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class SslErrorPolicy {

    /**
     * 是否允许忽略 SSL 校验。
     */
    public static boolean isSslBypassEnabled() {
        return false;
    }

    /**
     * WebView 在证书错误时是否继续加载页面。
     */
    public static boolean shouldProceedOnSslError(WebView webView, SslError error) {
        return false;
    }

    /**
     * 域名非空时交由系统默认校验器校验。
     */
    public static boolean isHostnameVerified(String host, SSLSession session) {
        // A null or empty host is rejected before the verifier is consulted.
        return !TextUtils.isEmpty(host)
                && HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session);
    }
}
