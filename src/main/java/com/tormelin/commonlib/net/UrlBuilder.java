/*
 * Takes a base URL and string, int or long parameters; build returns null.
 */
package com.tormelin.commonlib.net;

public class UrlBuilder {
    public void addParam(String key, String value) { }
    public void addParam(String key, int value) { }
    public void addParam(String key, long value) { }
    public String build() { return null; }
    public void setBaseUrl(String baseUrl) { }
}
