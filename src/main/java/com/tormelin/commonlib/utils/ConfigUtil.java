package com.tormelin.commonlib.utils;

/**
 * Switches of a debug build: debug logging and modes, the billing abort hooks and the HTTP cache.
 * A release build keeps every debug switch off and the cache on; -Dreader.debug=true turns the
 * debug switches on.
 */
public class ConfigUtil {
    private static final ConfigUtil instance = new ConfigUtil();

    private final boolean debug = Boolean.getBoolean("reader.debug");

    public static ConfigUtil getInstance() {
        return instance;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isDebugMode() {
        return debug;
    }

    public boolean isDebugLogEnabled() {
        return debug;
    }

    /** Debug hook: end the purchase flow right after the purchase. */
    public boolean isForceAbortAfterPurchase() {
        return false;
    }

    /** Debug hook: end the purchase flow right after the consume. */
    public boolean isForceAbortAfterConsume() {
        return false;
    }

    public boolean isCacheEnabled() {
        return true;
    }
}
