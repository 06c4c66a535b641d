package com.tormelin.beandata.response;

public class Response_12041 {
    public static class WebCache {
    }
    public String bookshelfActionPointCenter;
    public String bookshelfActionPointTask;
    public String readBackShopLink;
    public String welfareCenterUrl;
    public String c() { return null; }
    public String getAdShowInterval() { return null; }
    public long getConfig() { return 0; }
    public String getPreloadVideoMemoryLimit() { return null; }
    public String getWebCacheConfig() { return null; }
}
