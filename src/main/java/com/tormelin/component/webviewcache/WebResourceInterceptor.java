package com.tormelin.component.webviewcache;

/**
 * One link of the chain a {@link CDWebView} runs each resource request through. It passes the
 * request on with {@link WebResourceInterceptorChain#process} and may look at or replace the answer.
 */
public interface WebResourceInterceptor {
    CDWebResourceResponse intercept(WebResourceInterceptorChain chain);
}
