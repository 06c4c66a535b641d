/*
 * Baseline cache and network configuration. It is always enabled and rewrites request hosts
 * through HostRedirector's primary-to-backup map. The remaining settings go to DataDefaults with
 * itself as the argument.
 */
package com.tormelin.net;

import com.tormelin.extend.data.CacheConfig;
import com.tormelin.extend.data.DataDefaults;

/**
 * 基础网络配置
 */
public class DefaultDataConfig implements CacheConfig {

    public DefaultDataConfig() {
    }

    @Override
    public boolean isRetryEnabled() {
        return DataDefaults.isRetryEnabled(this);
    }

    @Override
    public long getCacheClearTime() {
        return  DataDefaults.getCacheClearTime(this);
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
        // Enabled unconditionally, whereas the other configurations here ask DataDefaults.
        return true;
    }

    @Override
    public String resolveHostUrl(String url) {
        // Host rewriting depends on a map installed by HostRedirector.setRetryHosts; with an empty
        // map the URL comes back unchanged.
        return HostRedirector.mapUrlHost(url);
    }
}
