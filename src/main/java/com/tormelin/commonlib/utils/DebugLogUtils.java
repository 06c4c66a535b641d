package com.tormelin.commonlib.utils;

public class DebugLogUtils {
    public static void log(String p0) { }
}
