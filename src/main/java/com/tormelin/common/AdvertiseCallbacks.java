/*
 * parseChapter returns null for any file path and chapter name.
 */
package com.tormelin.common;

public class AdvertiseCallbacks {
    public static String parseChapter(String filePath, String chapterName) { return null; }
}
