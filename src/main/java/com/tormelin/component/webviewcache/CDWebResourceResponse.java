package com.tormelin.component.webviewcache;

public class CDWebResourceResponse {
    public boolean getIsFromDiskCache() { return false; }
}
