/*
 * Two static state checks, for an activity and a countdown view; both answer false for any
 * argument.
 */
package com.tormelin.commonlib.common;

import android.app.Activity;
import com.tormelin.commonlib.view.CustomCountDowView;

public class ViewStateUtils {
    public static boolean isActivityInvalid(Activity activity) { return false; }
    public static boolean isViewInvalid(CustomCountDowView view) { return false; }
}
