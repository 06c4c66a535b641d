/*
 * Relays FragmentManager attach and detach callbacks to every observer in
 * ActivityObserverRegistry.observers, handing each only the fragment; the manager and context are
 * not passed on.
 */
package com.tormelin.monitor_line.common.lifecycleCallback;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Tells the registered observers when a fragment is attached or detached.
 */
public class ApmFragmentLifecycleCallbacks extends FragmentManager.FragmentLifecycleCallbacks {
    @Override
    public void onFragmentAttached(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull Context context) {
        // Observers are called one after another in the list's order, on the thread that delivers
        // the fragment callback.
        for (ActivityObserverRegistry.ActivityObserver observer : ActivityObserverRegistry.observers) {
            observer.onFragmentAttached(f);
        }
    }

    @Override
    public void onFragmentDetached(@NonNull FragmentManager fm, @NonNull Fragment f) {
        for (ActivityObserverRegistry.ActivityObserver observer : ActivityObserverRegistry.observers) {
            observer.onFragmentDetached(f);
        }
    }
}
