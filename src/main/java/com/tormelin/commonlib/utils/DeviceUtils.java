package com.tormelin.commonlib.utils;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.TimeZone;

/**
 * What the app reports about the device: maker, model, system version, screen, battery, CPU and
 * time zone.
 */
public class DeviceUtils {

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /** The device's id as the app identifies it (its Android id). */
    public static String getDeviceId() {
        return DeviceIdUtils.getAndroidId();
    }

    public static String getDeviceId(Application application) {
        return DeviceIdUtils.getAndroidId();
    }

    public static String getDeviceNo(Application application) {
        return getDeviceId(application);
    }

    /** Width and height of the screen in px. */
    public static int[] getScreenSize(Application application) {
        DisplayMetrics metrics = application.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    /** Battery level in percent, -1 when unknown. */
    public static int getBattery(Application application) {
        Intent status = application.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (status == null) {
            return -1;
        }
        int level = status.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = status.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        return level < 0 || scale <= 0 ? -1 : level * 100 / scale;
    }

    /** The first supported ABI, e.g. "arm64-v8a". */
    public static String getCpuType() {
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }

    /** Offset of the local time zone from UTC now, in hours ("+8", "-5.5"). */
    public static String getUtcOffset() {
        float hours = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000f;
        String value = hours == (int) hours ? String.valueOf((int) hours) : String.valueOf(hours);
        return hours >= 0 ? "+" + value : value;
    }
}
