package com.tormelin.commonlib.utils;

import android.app.Activity;
import android.net.Uri;

public class FileUtils {
    public static void closeQuietly(FileOutputStream p0) { }
    public static void closeQuietly(InputStream p0) { }
    public static void copyFile(File p0, File p1) { }
    public static void copyUriToFile(Activity p0, Uri p1, String p2) { }
    public static void deleteFile(File p0) { }
    public static void deleteFile(String p0) { }
    public static String readFile(File p0) { return null; }
    public static class File {
    }
    public static class FileOutputStream {
    }
    public static class InputStream {
    }
}
