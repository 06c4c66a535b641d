package com.tormelin.component.webviewcache;

public class WebResourceInterceptorChain {
    public boolean getRequest() { return false; }
    public CDWebResourceResponse process(boolean p0) { return null; }
}
