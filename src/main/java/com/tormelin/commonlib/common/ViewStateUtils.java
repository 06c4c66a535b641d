package com.tormelin.commonlib.common;

import android.app.Activity;
import com.tormelin.commonlib.view.CustomCountDowView;

public class ViewStateUtils {
    public static boolean isActivityInvalid(Activity p0) { return false; }
    public static boolean isViewInvalid(CustomCountDowView p0) { return false; }
}
