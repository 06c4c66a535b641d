/*
 * Forwards each activity resume to Adjust.onResume and each pause to Adjust.onPause; the other
 * callbacks do nothing. It acts only once registered with an Application, and then fires for all
 * of that Application's activities.
 */
package com.tormelin.analytics.adjust;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.adjust.sdk.Adjust;

/**
 * Tells Adjust when the app's activities resume and pause, so its sessions are tracked.
 */
public class AdjustLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Adjust.onResume();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Moving from one activity to another reaches Adjust as a pause of the first, then a
        // resume of the next.
        Adjust.onPause();
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
