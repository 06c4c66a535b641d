package com.tormelin.bookread.common;

import android.app.Activity;
import android.content.res.Resources;

/**
 * The height of the system status bar over the reading screen.
 */
public class StatusBarHelper {

    public static int getStatusBarHeight(Activity activity) {
        Resources res = activity != null ? activity.getResources() : Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
