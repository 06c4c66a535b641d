package com.tormelin.bookread.lib.util;

import android.content.SharedPreferences;

/**
 * Where the app's named preference files come from. The application installs the one
 * implementation in {@link #instance} at start (MMKV backed, or the platform's files until MMKV
 * has loaded).
 */
public abstract class MenuPrefs {
    public static MenuPrefs instance;

    public abstract SharedPreferences getSharedPreferences(String name);

    public abstract SharedPreferences getSharedPreferencesWithMode(String name, int mode);

    public SharedPreferences getSharedPreferences(String name, int mode) {
        return getSharedPreferencesWithMode(name, mode);
    }
}
