/*
 * Implements CacheConfig by forwarding each method to the DataDefaults method of the same name,
 * passing this provider as the first argument.
 */
package com.tormelin.common;

import com.tormelin.extend.data.CacheConfig;
import com.tormelin.extend.data.DataDefaults;

/**
 * The app's own network settings, handed to CacheConfigHolder with the net layer's; it leaves every
 * setting at DataDefaults.
 */
public class AppDataProvider implements CacheConfig {
    @Override
    public boolean isRetryEnabled() {
        return DataDefaults.isRetryEnabled(this);
    }

    @Override
    public long getCacheClearTime() {
        return DataDefaults.getCacheClearTime(this);
    }

    @Override
    public void logError(String tag, Throwable throwable) {
        DataDefaults.logError(this, tag, throwable);
    }

    @Override
    public String getStringValue(String key) {
        return DataDefaults.getStringValue(this, key);
    }

    @Override
    public boolean isCacheEnabled() {
        return DataDefaults.isCacheEnabled(this);
    }

    @Override
    public boolean isEnabled() {
        return DataDefaults.isEnabled(this);
    }

    @Override
    public String resolveHostUrl(String url) {
        // The URL goes through DataDefaults unchanged by this class, so any host change comes from
        // DataDefaults.
        return DataDefaults.resolveHostUrl(this, url);
    }
}
