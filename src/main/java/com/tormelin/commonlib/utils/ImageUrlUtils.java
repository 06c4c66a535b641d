package com.tormelin.commonlib.utils;

public class ImageUrlUtils {
    /** The address an image is loaded from: the server sends full URLs, which are used as given. */
    public static String getImageUrl(String url) {
        return url;
    }
}
