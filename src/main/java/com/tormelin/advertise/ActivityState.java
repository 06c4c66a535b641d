package com.tormelin.advertise;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

/**
 * Reads an activity's lifecycle state.
 */
public final class ActivityState {

    /**
     * True while the activity is in the foreground (resumed). A null activity, or one that does
     * not report its lifecycle, counts as not resumed.
     */
    public static boolean isResumed(Activity activity) {
        if (!(activity instanceof LifecycleOwner)) {
            return false;
        }
        return ((LifecycleOwner) activity).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
    }
}
