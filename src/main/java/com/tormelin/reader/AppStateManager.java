/*
 * Tracks whether the app has a started activity by counting onActivityStarted against
 * onActivityStopped through one shared callback object, and isForeground reads that count.
 * Counting runs only between register and unregister. start zeroes the count, so isForeground
 * reports false until another activity starts.
 */
package com.tormelin.reader;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Whether the app is in front: counts started activities between register and unregister. start
 * begins a new session (no activity counted yet).
 */
public class AppStateManager {
    /**
     * Shared static state written only by the callbacks and by start. The stop guard keeps it from
     * going below zero.
     */
    private static int startedCount = 0;

    private static final Application.ActivityLifecycleCallbacks CALLBACKS = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedCount++;
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // A stop can arrive for an activity that started before start reset the count. For
            // example, after a reset to 0, one stop leaves the count at 0, not -1.
            if (startedCount > 0) {
                startedCount--;
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    public static void register(Application application) {
        application.registerActivityLifecycleCallbacks(CALLBACKS);
    }

    /**
     * Removes the same CALLBACKS instance that register added. The count keeps whatever value it
     * last had.
     */
    public static void unregister(Application application) {
        application.unregisterActivityLifecycleCallbacks(CALLBACKS);
    }

    public static void start() {
        startedCount = 0;
    }

    public static boolean isForeground() {
        return startedCount > 0;
    }
}
