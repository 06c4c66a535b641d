/*
 * Cache and network configuration that passes most decisions to DataDefaults with itself as the
 * argument. It takes the cache switch from ConfigUtil and the cache clear time from app
 * preferences.
 */
package com.tormelin.net;

import com.tormelin.commonlib.AppPreferences;
import com.tormelin.commonlib.utils.ConfigUtil;
import com.tormelin.extend.data.CacheConfig;
import com.tormelin.extend.data.DataDefaults;

public class DataSettings implements CacheConfig {
    @Override
    public boolean isRetryEnabled() {
        return DataDefaults.isRetryEnabled(this);
    }

    @Override
    public long getCacheClearTime() {
        // The time stored under LAST_LANGUAGE_CHANGE_TIME is used as the cache clear time; -1
        // comes back when nothing was stored.
        return AppPreferences.getPreferences().getLong("LAST_LANGUAGE_CHANGE_TIME", -1L);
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
        // Cache on/off comes from the ConfigUtil singleton instead of DataDefaults.
        return ConfigUtil.getInstance().isCacheEnabled();
    }

    @Override
    public boolean isEnabled() {
        return DataDefaults.isEnabled(this);
    }

    @Override
    public String resolveHostUrl(String url) {
        return DataDefaults.resolveHostUrl(this, url);
    }
}
