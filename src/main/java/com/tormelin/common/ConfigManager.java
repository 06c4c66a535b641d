package com.tormelin.common;

import com.tormelin.beandata.response.Response_12041;

/**
 * Holds the app's remote configuration; no request fills it, so every value is its default.
 */
public class ConfigManager {
    private static final ConfigManager instance = new ConfigManager();

    private final Response_12041 config = new Response_12041();

    public static ConfigManager getInstance() {
        return instance;
    }

    public Response_12041 getConfig() {
        return config;
    }

    public int getAdShowInterval() {
        return config.adShowInterval;
    }

    public int getPreloadVideoMemoryLimit() {
        return config.preloadVideoMemoryLimit;
    }

    public Response_12041.WebCache getWebCacheConfig() {
        return config.webCache;
    }
}
