/*
 * Keeps a static, public list of activity observers that ApmLifecycleCallbacks walks directly on
 * every activity resume and pause.
 */
package com.tormelin.monitor_line.common.lifecycleCallback;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class ActivityObserverRegistry {

    public static List<ActivityObserver> observers = new ArrayList<>();

    public interface ActivityObserver {
        void onActivityPaused(Activity activity);

        void onActivityResumed(Activity activity);

        void onFragmentAttached(Fragment fragment);

        void onFragmentDetached(Fragment fragment);
    }

    public static void addObserver(ActivityObserver observer) {
        // No duplicate check: an observer added twice is notified twice, and remove drops only one
        // occurrence.
        observers.add(observer);
    }

    public static void removeObserver(ActivityObserver observer) {
        observers.remove(observer);
    }
}
