package com.tormelin.net.utils;

import java.util.TimeZone;

/**
 * 时区偏移
 */
public class UtcOffsetUtils {

    /**
     * The device's current offset from UTC in minutes, daylight saving included (e.g. 480 for
     * UTC+8, -300 for UTC-5).
     */
    public static int getUtcOffset() {
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000;
    }
}
