package com.tormelin.reader.utils;

import android.app.Application;
import android.content.Context;

import app.info.DeviceInfo;

/**
 * Collects the device's details (maker, model, screen, network ...) once at start-up and keeps
 * them for the process.
 */
public class DeviceInfoCollector {
    private static volatile DeviceInfo deviceInfo;

    public static void collect(Context context) {
        if (context == null || !(context.getApplicationContext() instanceof Application)) {
            return;
        }
        DeviceInfo info = new DeviceInfo();
        info.collectInfo((Application) context.getApplicationContext());
        deviceInfo = info;
    }

    public static DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }
}
