package com.tormelin.commonlib.utils;

import android.app.Application;

public class DeviceUtils {
    public static String getBattery(Application p0) { return null; }
    public static String getBrand() { return null; }
    public static int getCpuType() { return 0; }
    public static String getDeviceId() { return null; }
    public static String getDeviceId(Application p0) { return null; }
    public static String getDeviceName() { return null; }
    public static String getDeviceNo(Application p0) { return null; }
    public static String getManufacturer() { return null; }
    public static String getModel() { return null; }
    public static String getOsVersion() { return null; }
    public static int getScreenSize(Application p0) { return 0; }
    public static String getUtcOffset() { return null; }
}
