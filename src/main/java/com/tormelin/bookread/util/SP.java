/*
 * Opens named preference files private to the app through a globally held context, and stores
 * single string values in them.
 */
package com.tormelin.bookread.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.tormelin.commonlib.ContextHolder;

/**
 * Named SharedPreferences files of the app.
 */
public final class SP {

    public static final SP INSTANCE = new SP();

    private SP() {
    }

    public SharedPreferences getPreferences(String name) {
        return ContextHolder.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void putString(String name, String key, String value) {
        // apply updates the in-memory values at once and writes them to disk in the background, so
        // no success result comes back.
        getPreferences(name).edit().putString(key, value).apply();
    }
}
