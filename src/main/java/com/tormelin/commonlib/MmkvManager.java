package com.tormelin.commonlib;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.mmkv.MMKV;

/**
 * The app's default key-value store: the default MMKV once MMKV is available, else the platform
 * SharedPreferences file of the same role (as MmkvSpFactory falls back).
 */
public class MmkvManager {

    private static final String FALLBACK_NAME = "mmkv_default";

    private static final Store STORE = new Store();

    public static Store getMmkv() {
        return STORE;
    }

    /** Reads and writes of the default store. */
    public static final class Store {

        private SharedPreferences prefs() {
            MMKV mmkv = MmkvSpFactory.mmkvAvailable ? MmkvSpFactory.getMmkv(null, MMKV.SINGLE_PROCESS_MODE) : null;
            if (mmkv != null) {
                return mmkv;
            }
            return ContextHolder.getContext().getSharedPreferences(FALLBACK_NAME, Context.MODE_PRIVATE);
        }

        public int getInt(String key, int defValue) {
            return prefs().getInt(key, defValue);
        }

        public String getString(String key, String defValue) {
            return prefs().getString(key, defValue);
        }

        public void putInt(String key, int value) {
            prefs().edit().putInt(key, value).apply();
        }

        public void putString(String key, String value) {
            prefs().edit().putString(key, value).apply();
        }
    }
}
