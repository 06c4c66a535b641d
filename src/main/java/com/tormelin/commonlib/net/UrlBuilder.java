package com.tormelin.commonlib.net;

public class UrlBuilder {
    public void addParam(String p0, String p1) { }
    public void addParam(String p0, int p1) { }
    public void addParam(String p0, long p1) { }
    public String build() { return null; }
    public void setBaseUrl(String p0) { }
}
