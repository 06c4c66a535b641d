/*
 * Stores strings in a private SharedPreferences file named NAME, reached through the manager's
 * context; until that context exists, getString returns null and putString drops the value.
 */
package com.tormelin.monitor_line.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.tormelin.monitor_line.start.MonitorLineManager;

/**
 * Values the monitor keeps between runs (the last function switches), in its own preferences.
 */
public final class CacheStore {
    private static final CacheStore INSTANCE = new CacheStore();
    private static final String NAME = "apm_line_cache";

    private CacheStore() {
    }

    public static CacheStore getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        Context context = MonitorLineManager.getInstance().getContext();
        return context == null ? null : context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        SharedPreferences prefs = prefs();
        return prefs == null ? null : prefs.getString(key, null);
    }

    public void putString(String key, String value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            // apply updates the in-memory copy at once and writes to disk in the background, so a
            // getString that follows already sees the value.
            prefs.edit().putString(key, value).apply();
        }
    }
}
