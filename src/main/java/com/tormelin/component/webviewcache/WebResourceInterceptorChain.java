/*
 * Each chain object is one step fixed at an index: process wraps the given request in a new chain
 * at index + 1 and hands it to the interceptor at index. Because process takes its request as an
 * argument, any link may pass a different request down.
 */
package com.tormelin.component.webviewcache;

import java.util.List;

/**
 * Runs a request through the interceptors in the order they were added; after the last one the
 * view's own loader answers it.
 */
public class WebResourceInterceptorChain {
    public interface Loader {
        CDWebResourceResponse load(CDWebResourceRequest request);
    }

    private final List<WebResourceInterceptor> interceptors;
    private final int index;
    private final CDWebResourceRequest request;
    private final Loader loader;

    WebResourceInterceptorChain(List<WebResourceInterceptor> interceptors, int index,
                                CDWebResourceRequest request, Loader loader) {
        this.interceptors = interceptors;
        this.index = index;
        this.request = request;
        this.loader = loader;
    }

    public CDWebResourceRequest getRequest() {
        return request;
    }

    public CDWebResourceResponse process(CDWebResourceRequest request) {
        if (index < interceptors.size()) {
            return interceptors.get(index).intercept(
                    new WebResourceInterceptorChain(interceptors, index + 1, request, loader));
        }
        // Reached once index has passed the last interceptor, or at once when the list is empty.
        return loader.load(request);
    }
}
