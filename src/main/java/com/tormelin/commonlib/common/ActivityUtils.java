/*
 * Finds the activity behind a context or view by unwrapping ContextWrapper layers, and judges
 * whether an activity or fragment is still usable. Every view-based variant ends in
 * getActivity(Context). The destroyed-check aliases reuse isDestroyed, where null, finishing and
 * destroyed all count the same.
 */
package com.tormelin.commonlib.common;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Finds the activity behind a context or view, and tells whether an activity can still be used.
 */
public class ActivityUtils {

    /**
     * Activity is tested before unwrapping, so a ContextThemeWrapper around an activity resolves
     * after one step. An application context, a plain base context or null leaves the loop and
     * gives null.
     */
    public static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static Activity getActivity(View view) {
        return view == null ? null : getActivity(view.getContext());
    }

    public static Activity findActivity(View view) {
        return getActivity(view);
    }

    public static Activity getActivityFromView(View view) {
        return getActivity(view);
    }

    public static boolean isDestroyed(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static boolean isActivityDestroyed(Activity activity) {
        return isDestroyed(activity);
    }

    public static boolean isInvalid(Activity activity) {
        return isDestroyed(activity);
    }

    public static boolean isActivityInvalid(Activity activity) {
        return isDestroyed(activity);
    }

    public static boolean isFinishing(Activity activity) {
        return activity == null || activity.isFinishing();
    }

    /**
     * Short-circuits in order, so getActivity() is read only for an added, attached fragment; a
     * null activity still counts as invalid.
     */
    public static boolean isFragmentInvalid(Fragment fragment) {
        return fragment == null || !fragment.isAdded() || fragment.isDetached()
                || isDestroyed(fragment.getActivity());
    }

    public static class Finder {
        public static Activity getActivityFromView(View view) {
            return ActivityUtils.getActivity(view);
        }
    }
}
