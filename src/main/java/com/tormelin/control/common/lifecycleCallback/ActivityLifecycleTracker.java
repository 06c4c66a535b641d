/*
 * Receives Application activity lifecycle callbacks. For each event it posts the activity class
 * name and the event name to the shared EventBus under "Observer_Activity_Life". On create it
 * registers the fragment callbacks with FragmentActivity hosts, and on destroy it unregisters
 * them. Pause and resume are also passed on to each listener in ActivityCallbackRegistry.
 */
package com.tormelin.control.common.lifecycleCallback;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.tormelin.monitor_line.common.EventBus;
import app.util.KeyValuePair;

import com.tormelin.control.util.ControlLog;

import java.util.HashMap;

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
  public static final String TAG = "LifecycleCallbacks";
  /**
   * This map is static, so every construction puts the same six identity pairs again. That leaves
   * the content the same no matter how many trackers exist.
   */
  public static HashMap<String, String> eventNames = new HashMap<>();

  public ActivityLifecycleTracker() {

    eventNames.put("onCreate", "onCreate");
    eventNames.put("onStart", "onStart");
    eventNames.put("onResume", "onResume");
    eventNames.put("onPause", "onPause");
    eventNames.put("onStop", "onStop");
    eventNames.put("onDestroy", "onDestroy");
  }

  /**
   * A single instance is shared by all activities. The same object must go to both register and
   * unregister, or the unregister call has nothing to match.
   */
  private FragmentManager.FragmentLifecycleCallbacks fragmentCallbacks = new FragmentLifecycleCallbacks();

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    // The second argument, true, makes the registration recursive, so fragments nested inside
    // fragments are reported too.
    if (activity instanceof FragmentActivity) {
      // 注册 fragment 生命周期
      ((FragmentActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(fragmentCallbacks, true);
    }
    // Each event is posted as a pair of the activity's class name and the callback name, with null
    // as the middle argument.
    KeyValuePair keyValuePair = new KeyValuePair(activity.getComponentName().getClassName(), "onActivityCreated");
    EventBus.getInstance().post("Observer_Activity_Life", null, keyValuePair);
  }

  @Override
  public void onActivityDestroyed(Activity activity) {

    if(activity instanceof FragmentActivity) {
      ((FragmentActivity)activity).getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(fragmentCallbacks);
    }
    KeyValuePair keyValuePair = new KeyValuePair(activity.getComponentName().getClassName(), "onActivityDestroyed");
    EventBus.getInstance().post("Observer_Activity_Life", null, keyValuePair);
  }

  @Override
  public void onActivityPaused(Activity activity) {
    KeyValuePair keyValuePair = new KeyValuePair(activity.getComponentName().getClassName(), "onActivityPaused");
    EventBus.getInstance().post("Observer_Activity_Life", null, keyValuePair);
    // The for-each walks the live ArrayList. A listener that adds or removes a registry entry
    // inside this callback makes the iterator throw ConcurrentModificationException.
    for (ActivityCallbackRegistry.ActivityLifecycleListener listener : ActivityCallbackRegistry.listeners) {
      listener.onActivityPaused(activity);
    }
  }

  @Override
  public void onActivityResumed(Activity activity) {
    KeyValuePair keyValuePair = new KeyValuePair(activity.getComponentName().getClassName(), "onActivityResumed");
    EventBus.getInstance().post("Observer_Activity_Life", null, keyValuePair);
    // Resume is the only activity event that is also logged.
    ControlLog.logInfo(TAG,"Activity : " +  activity.getComponentName().getClassName() + " : onActivityResumed");
    for (ActivityCallbackRegistry.ActivityLifecycleListener listener : ActivityCallbackRegistry.listeners) {
      listener.onActivityResumed(activity);
    }
  }

  @Override
  public void onActivityStarted(Activity activity) {

    KeyValuePair keyValuePair = new KeyValuePair(activity.getComponentName().getClassName(), "onActivityStarted");
    EventBus.getInstance().post("Observer_Activity_Life", null, keyValuePair);

  }

  @Override
  public void onActivityStopped(Activity activity) {
    KeyValuePair keyValuePair = new KeyValuePair(activity.getComponentName().getClassName(), "onActivityStopped");
    EventBus.getInstance().post("Observer_Activity_Life", null, keyValuePair);
  }

  /**
   * No event is posted for state saving.
   */
  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

  }
}
