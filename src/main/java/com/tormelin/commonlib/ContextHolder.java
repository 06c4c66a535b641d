package com.tormelin.commonlib;

import android.app.Application;
import android.content.Context;

/**
 * The application context for code that has no context at hand. Set by the application; until
 * then read from the running ActivityThread, as {@code AppEnv.getAppContext()} does.
 */
public class ContextHolder {

    public static Context context;

    public static void setContext(Context c) {
        context = c;
    }

    public static Context getContext() {
        if (context == null) {
            try {
                Class<?> activityThread = Class.forName("android.app.ActivityThread");
                Object thread = activityThread.getMethod("currentActivityThread").invoke(null);
                Application app = (Application) activityThread.getMethod("getApplication").invoke(thread);
                if (app != null) {
                    context = app;
                }
            } catch (Exception e) {
                // no application yet
            }
        }
        return context;
    }

    public static Context getAppContext() {
        return getContext();
    }
}
