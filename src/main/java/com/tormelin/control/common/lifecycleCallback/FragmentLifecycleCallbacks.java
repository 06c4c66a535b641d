/*
 * Forwards each fragment attach and detach that a FragmentManager reports to every listener in
 * ActivityCallbackRegistry.listeners, in list order and on the calling thread.
 */
package com.tormelin.control.common.lifecycleCallback;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Tells the registered listeners when a fragment is attached or detached.
 */
public class FragmentLifecycleCallbacks extends FragmentManager.FragmentLifecycleCallbacks {
    @Override
    public void onFragmentAttached(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull Context context) {
        // Listeners get only the fragment; the manager and the context are not passed on.
        for (ActivityCallbackRegistry.ActivityLifecycleListener listener : ActivityCallbackRegistry.listeners) {
            listener.onFragmentAttached(f);
        }
    }

    @Override
    public void onFragmentDetached(@NonNull FragmentManager fm, @NonNull Fragment f) {
        // Same loop as for attach, so each listener sees attaches and detaches in the order the
        // manager reports them.
        for (ActivityCallbackRegistry.ActivityLifecycleListener listener : ActivityCallbackRegistry.listeners) {
            listener.onFragmentDetached(f);
        }
    }
}
