package com.tormelin.commonlib.utils;

import android.content.Context;

public class DeviceIdUtils {
    public static String getAndroidId() { return null; }
    public static String getFixImei(Context p0) { return null; }
    public static String getImei(Context p0) { return null; }
}
