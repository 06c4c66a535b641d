package com.tormelin.common;

import android.content.Context;

import com.tormelin.commonlib.ContextHolder;
import com.tormelin.commonlib.common.AppConfig;

/**
 * The common library's one-time set-up for screens that may be built before the application has
 * finished its own start-up. Calling it again does nothing.
 */
public class CommonInitializer {

    private static boolean initialized;

    public static synchronized void ensureInitialized() {
        if (initialized) {
            return;
        }
        Context context = ContextHolder.getAppContext();
        if (context == null) {
            return;
        }
        // The application already read the config when it started; only a process without that
        // start-up reads it here.
        if (!AppConfig.initialized) {
            AppConfig.init(context);
        }
        initialized = true;
    }
}
