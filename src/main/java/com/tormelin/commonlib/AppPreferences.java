package com.tormelin.commonlib;

public class AppPreferences {
    public static String getPreferences() { return null; }
}
