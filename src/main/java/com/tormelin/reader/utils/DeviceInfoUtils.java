package com.tormelin.reader.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * Device details sent with requests.
 */
public class DeviceInfoUtils {
    /**
     * The extra device id sent as "idfa" until the attribution SDK reports the advertising id
     * (AdjustIdReceiver replaces it then): the device's ANDROID_ID, or "" when it cannot be read.
     */
    public static String getExtraInfo(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : "";
    }
}
