package com.tormelin.component.webviewcache;

import android.webkit.WebResourceResponse;

/**
 * The answer to a {@link CDWebResourceRequest}: the response to hand to the WebView (null lets the
 * WebView load it from the network itself) and whether it came from the disk cache.
 */
public class CDWebResourceResponse {
    private final WebResourceResponse response;
    private final boolean fromDiskCache;

    public CDWebResourceResponse(WebResourceResponse response, boolean fromDiskCache) {
        this.response = response;
        this.fromDiskCache = fromDiskCache;
    }

    public WebResourceResponse getResponse() {
        return response;
    }

    public boolean getIsFromDiskCache() {
        return fromDiskCache;
    }
}
