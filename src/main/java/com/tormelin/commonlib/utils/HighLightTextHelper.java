package com.tormelin.commonlib.utils;

public class HighLightTextHelper {
    public static String highlight(String p0, String p1) { return p0; }
}
