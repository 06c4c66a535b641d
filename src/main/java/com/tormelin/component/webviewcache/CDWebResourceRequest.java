package com.tormelin.component.webviewcache;

import java.util.Map;

/**
 * A resource request of a {@link CDWebView} page, as its interceptors see it.
 */
public class CDWebResourceRequest {
    private final String url;
    private final String method;
    private final Map<String, String> headers;

    public CDWebResourceRequest(String url, String method, Map<String, String> headers) {
        this.url = url;
        this.method = method;
        this.headers = headers;
    }

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
