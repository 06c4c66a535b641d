/*
 * Gives a fallback answer for each CacheConfig setting; none of these methods reads its config
 * argument.
 */
package com.tormelin.extend.data;

import com.tormelin.net.utils.NetLog;

/**
 * What a CacheConfig answers for the settings it leaves alone.
 */
public final class DataDefaults {

    private DataDefaults() {
    }

    public static boolean isRetryEnabled(CacheConfig config) {
        return false;
    }

    public static long getCacheClearTime(CacheConfig config) {
        return -1L;
    }

    public static void logError(CacheConfig config, String tag, Throwable throwable) {
        NetLog.error(tag, String.valueOf(throwable));
    }

    public static String getStringValue(CacheConfig config, String key) {
        return null;
    }

    public static boolean isCacheEnabled(CacheConfig config) {
        // Returns true, so under Config's all() check a config left at this default never blocks
        // host resolving.
        return true;
    }

    public static boolean isEnabled(CacheConfig config) {
        // Returns false, so under Config's any() check a config left at this default never turns
        // isEnabled on by itself.
        return false;
    }

    public static String resolveHostUrl(CacheConfig config, String url) {
        // Returns the url unchanged, so Config.resolveHost's fold passes it on to the next config
        // as it is.
        return url;
    }
}
