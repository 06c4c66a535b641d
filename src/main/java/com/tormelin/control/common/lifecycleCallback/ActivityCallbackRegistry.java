/*
 * Keeps a static list of listeners that ActivityLifecycleTracker walks on each activity pause and
 * resume. The fragment methods are not called anywhere in the shown code.
 */
package com.tormelin.control.common.lifecycleCallback;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class ActivityCallbackRegistry {
  public static List<ActivityLifecycleListener> listeners = new ArrayList<>();

  public static void addListener(ActivityLifecycleListener listener) {
    // ArrayList allows duplicates, so a listener added twice is called twice per event. remove
    // drops only the first occurrence.
    listeners.add(listener);
  }

  public static void removeListener(ActivityLifecycleListener listener) {
    listeners.remove(listener);
  }

  // 生命周期监听接口
  public interface ActivityLifecycleListener {

    void onActivityPaused(Activity activity);

    void onActivityResumed(Activity activity);

    void onFragmentAttached(Fragment fragment);

    void onFragmentDetached(Fragment fragment);
  }
}
