package com.tormelin.commonlib.utils;

public class ConfigUtil {
    public static String getInstance() { return null; }
}
