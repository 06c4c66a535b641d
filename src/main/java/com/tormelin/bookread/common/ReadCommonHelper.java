package com.tormelin.bookread.common;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

/**
 * Window set-up shared by the reading screen and the screens shown over it: full screen without
 * the status bar, and text laid under a display cutout where the device has one.
 */
public class ReadCommonHelper {

    public static void setWindowStyle(Activity activity, boolean fullScreen) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        if (fullScreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** Devices with display cutout support (Android 9 and up). */
    public static boolean needsCompat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    /** Lets the window use the area beside a display cutout. */
    public static void applyCompat(Activity activity) {
        if (activity == null || activity.getWindow() == null || !needsCompat()) {
            return;
        }
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        activity.getWindow().setAttributes(lp);
    }
}
