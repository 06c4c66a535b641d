package com.tormelin.common;

public class AdvertiseCallbacks {
    public static String parseChapter(String p0, String p1) { return null; }
}
