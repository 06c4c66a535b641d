package com.tormelin.commonlib.utils;

public class DateUtil {
    public static String formatDate(String p0) { return null; }
    public static long formatTime(Date p0) { return 0; }
    public static String formatUtcDate(String p0, boolean p1) { return null; }
    public static long formatUtcTime(String p0, boolean p1) { return 0; }
    public static Date parseDate(String p0) { return null; }
    public static class Date {
    }
}
