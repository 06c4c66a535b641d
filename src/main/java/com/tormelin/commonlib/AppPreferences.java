package com.tormelin.commonlib;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's default preference store: the default MMKV, or the platform's preference file while
 * MMKV has not loaded.
 */
public class AppPreferences {
    public static SharedPreferences getPreferences() {
        SharedPreferences mmkv = MmkvSpFactory.getDefaultMmkv();
        return mmkv != null ? mmkv : AppEnv.appContext.getSharedPreferences("default", Context.MODE_PRIVATE);
    }
}
