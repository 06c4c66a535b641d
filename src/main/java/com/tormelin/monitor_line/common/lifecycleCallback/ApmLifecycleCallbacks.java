/*
 * Turns activity lifecycle callbacks into ActivityEvent objects, each carrying the activity's
 * class name and the callback name, posted to the EventBus under "Observer_Activity_Life";
 * onActivitySaveInstanceState posts nothing. Resume and pause are also passed to every registered
 * ActivityObserver, in list order, after the event is posted. For FragmentActivity instances one
 * shared fragment-callback object is registered on create and unregistered on destroy, so fragment
 * tracking spans each such activity's created-to-destroyed life.
 */
package com.tormelin.monitor_line.common.lifecycleCallback;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.tormelin.monitor_line.util.Logger;

import com.tormelin.monitor_line.common.ActivityEvent;
import com.tormelin.monitor_line.common.EventBus;

import java.util.HashMap;

public class ApmLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    public static final String TAG = "LifecycleCallbacks";

    /**
     * Static and refilled by every constructor call; put replaces equal keys, so repeated
     * construction adds nothing beyond these six names, each mapped to itself.
     */
    public static HashMap<String, String> CALLBACK_NAMES = new HashMap<>();

    /**
     * One instance serves every activity; each activity's FragmentManager keeps its own
     * registration of it.
     */
    private FragmentManager.FragmentLifecycleCallbacks fragmentCallbacks = new ApmFragmentLifecycleCallbacks();

    public ApmLifecycleCallbacks() {
        CALLBACK_NAMES.put("onCreate", "onCreate");
        CALLBACK_NAMES.put("onStart", "onStart");
        CALLBACK_NAMES.put("onResume", "onResume");
        CALLBACK_NAMES.put("onPause", "onPause");
        CALLBACK_NAMES.put("onStop", "onStop");
        CALLBACK_NAMES.put("onDestroy", "onDestroy");
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (activity instanceof FragmentActivity) {
            FragmentActivity fragmentActivity = (FragmentActivity) activity;
            FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
            // true makes the registration recursive, so fragments inside child fragment managers
            // are reported too.
            fragmentManager.registerFragmentLifecycleCallbacks(fragmentCallbacks, true);
        }

        ActivityEvent activityEvent = new ActivityEvent(activity.getComponentName().getClassName(),
                "onActivityCreated");
        EventBus.getInstance().post("Observer_Activity_Life", null, activityEvent);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        ActivityEvent activityEvent = new ActivityEvent(activity.getComponentName().getClassName(),
                "onActivityStarted");
        EventBus.getInstance().post("Observer_Activity_Life", null, activityEvent);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        ActivityEvent activityEvent = new ActivityEvent(activity.getComponentName().getClassName(),
                "onActivityResumed");
        EventBus.getInstance().post("Observer_Activity_Life", null, activityEvent);

        // Of all the callbacks, only resume is also written to Logger.
        Logger.log(TAG, "Activity : " + activity.getComponentName().getClassName() + " : onActivityResumed");

        // The loop walks the shared ArrayList itself, so an observer must not add or remove
        // observers from inside this callback, or the iterator throws
        // ConcurrentModificationException.
        for (ActivityObserverRegistry.ActivityObserver observer : ActivityObserverRegistry.observers) {
            observer.onActivityResumed(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        ActivityEvent activityEvent = new ActivityEvent(activity.getComponentName().getClassName(),
                "onActivityPaused");
        EventBus.getInstance().post("Observer_Activity_Life", null, activityEvent);

        for (ActivityObserverRegistry.ActivityObserver observer : ActivityObserverRegistry.observers) {
            observer.onActivityPaused(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        ActivityEvent activityEvent = new ActivityEvent(activity.getComponentName().getClassName(),
                "onActivityStopped");
        EventBus.getInstance().post("Observer_Activity_Life", null, activityEvent);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity instanceof FragmentActivity) {
            FragmentActivity fragmentActivity = (FragmentActivity) activity;
            FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
            // Unregistering needs the same instance that was registered in onActivityCreated,
            // which the shared field supplies.
            fragmentManager.unregisterFragmentLifecycleCallbacks(fragmentCallbacks);
        }


        ActivityEvent activityEvent = new ActivityEvent(activity.getComponentName().getClassName(),
                "onActivityDestroyed");
        EventBus.getInstance().post("Observer_Activity_Life", null, activityEvent);
    }

}
