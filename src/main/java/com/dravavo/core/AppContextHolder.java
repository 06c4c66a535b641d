/*
 * Process-wide holder for one Android Context, kept in a single eagerly created instance.
 */
package com.dravavo.core;

import android.content.Context;

public class AppContextHolder {
    private static AppContextHolder instance = new AppContextHolder();

    private AppContextHolder() {
    }

    public static AppContextHolder getInstance() {
        return instance;
    }

    private Context context;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        // Keeps the application context rather than the one passed in, so an Activity is not
        // retained; null clears it.
        this.context = context !=null ? context.getApplicationContext() :null;
    }
}
