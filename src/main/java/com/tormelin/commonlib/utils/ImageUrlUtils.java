package com.tormelin.commonlib.utils;

public class ImageUrlUtils {
    public static String getImageUrl(String p0) { return null; }
}
