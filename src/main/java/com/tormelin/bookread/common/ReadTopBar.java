package com.tormelin.bookread.common;

import android.app.Activity;
import android.view.WindowManager;

import com.tormelin.bookread.setting.ReadSettings;

/**
 * The reading screen's brightness control: the brightness kept in ReadSettings (0-255, -1 when the
 * system brightness is used) and its application to the activity's window.
 */
public class ReadTopBar {

    private final Activity activity;

    public ReadTopBar(Activity activity) {
        this.activity = activity;
    }

    public int getBrightness() {
        return ReadSettings.getInstance().getBrightness();
    }

    public void setBrightness(int brightness) {
        ReadSettings.getInstance().setBrightness(brightness);
    }

    /** Following the system sets the kept brightness to -1 and lets the window follow it. */
    public void setUseSystemBrightness(boolean useSystem) {
        if (useSystem) {
            setBrightness(-1);
            applyBrightness(-1);
        }
    }

    /** Sets the window's brightness; a negative value gives it back to the system. */
    public void applyBrightness(int brightness) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = brightness < 0 ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE : brightness / 255f;
        activity.getWindow().setAttributes(lp);
    }
}
