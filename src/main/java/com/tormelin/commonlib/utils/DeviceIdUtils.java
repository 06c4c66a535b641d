package com.tormelin.commonlib.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

import com.tormelin.commonlib.ContextHolder;

/**
 * Device ids the requests carry. Apps cannot read the IMEI on current Android versions: it is
 * empty, and the fixed substitute for it is the Android id.
 */
public class DeviceIdUtils {

    @SuppressLint("HardwareIds")
    public static String getAndroidId() {
        Context context = ContextHolder.getContext();
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getImei(Context context) {
        return "";
    }

    public static String getFixImei(Context context) {
        return getAndroidId();
    }
}
