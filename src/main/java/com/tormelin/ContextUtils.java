package com.tormelin;

import android.app.Activity;
import android.view.View;

import com.tormelin.commonlib.common.ActivityUtils;

/**
 * Finds the activity behind a view's (possibly wrapped) context.
 */
public class ContextUtils {
    public static Activity getActivity(View view) {
        return ActivityUtils.getActivity(view);
    }
}
