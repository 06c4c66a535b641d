package com.tormelin.download;

import com.tormelin.net.app.AppSettings;
import com.tormelin.net.app.ConfigKeys;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;

/**
 * 请求头
 */
public class UrlChecker {

    /**
     * The app's common headers (User-Agent ...) in a map the caller may change; the same for every
     * url.
     */
    public static Map<String, String> createHeaders(String url) {
        Map<String, String> headers = new HashMap<String, String>();
        Headers common = AppSettings.Companion.get(ConfigKeys.COMMON_HEADERS);
        if (common != null) {
            for (String name : common.names()) {
                headers.put(name, common.get(name));
            }
        }
        return headers;
    }
}
