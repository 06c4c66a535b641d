/*
 * Reads device facts for reports, from Build constants and, through a Context, from the system.
 * The getters that take a Context catch failures and return "" or -1, except getScreenSize, which
 * needs a non-null context.
 */
package com.tormelin.monitor_line.util.devices;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import java.util.TimeZone;

/**
 * The device as the monitor's reports describe it.
 */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getDeviceName() {
        return Build.DEVICE;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /** The supported ABIs, comma separated. */
    public static String getCpuType() {
        return Build.SUPPORTED_ABIS == null ? "" : String.join(",", Build.SUPPORTED_ABIS);
    }

    /** The offset from UTC now, in hours (e.g. "8" or "-5.5"). */
    public static String getUtcOffset() {
        // Uses the zone's offset at the current moment, so daylight saving is included; 19800000
        // ms gives 5.5, and whole hours print without a decimal, e.g. "8" rather than "8.0".
        float hours = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000f;
        return hours == (int) hours ? String.valueOf((int) hours) : String.valueOf(hours);
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        try {
            // A null context or a failed lookup gives an empty string.
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getDeviceId() {
        // A hex hash of the build fingerprint, so every device running the same build gets the
        // same value.
        return Build.FINGERPRINT == null ? "" : Integer.toHexString(Build.FINGERPRINT.hashCode());
    }

    public static String getDeviceNo(Context context) {
        return getDeviceId(context);
    }

    /** {width, height} in pixels. */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    /** The battery level in percent, or -1 when unknown. */
    public static int getBattery(Context context) {
        try {
            // Registering a null receiver only returns the last sticky battery broadcast, so
            // nothing stays registered afterwards.
            Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            if (intent == null) {
                return -1;
            }
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            // An integer percent of level over scale, e.g. level 45 on scale 50 gives 90; a
            // missing level or scale gives -1.
            return level < 0 || scale <= 0 ? -1 : level * 100 / scale;
        } catch (Exception e) {
            return -1;
        }
    }
}
