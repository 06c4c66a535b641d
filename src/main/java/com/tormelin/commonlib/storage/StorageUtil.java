package com.tormelin.commonlib.storage;

import android.content.Context;

import com.tormelin.commonlib.ContextHolder;

import java.io.File;

/**
 * The app's storage root (its files directory) and the paths of files below it. A relative path
 * such as "/temp/x.dat" or "download" resolves against the root; parent folders are created.
 */
public class StorageUtil {

    private static final StorageUtil instance = new StorageUtil();
    private static File root;

    public static StorageUtil getInstance() {
        return instance;
    }

    /** Sets the root below the app's files directory and creates it. */
    public static synchronized void init() {
        Context context = ContextHolder.getContext();
        File base = context != null ? context.getFilesDir() : new File(System.getProperty("java.io.tmpdir"));
        root = new File(base, "reader");
        root.mkdirs();
    }

    private static synchronized File root() {
        if (root == null) {
            init();
        }
        return root;
    }

    public String getRootPath() {
        return root().getAbsolutePath();
    }

    public File getRootDir() {
        return root();
    }

    /** The absolute path of a file below the root; its folder is created. */
    public static String getAbsolutePath(String relative) {
        if (relative == null) {
            return root().getAbsolutePath();
        }
        if (relative.startsWith(root().getAbsolutePath())) {
            return relative;
        }
        File file = new File(root(), relative);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        return file.getAbsolutePath();
    }

    public static String resolvePath(String relative) {
        return getAbsolutePath(relative);
    }

    public static String resolveStorageFile(String relative) {
        return getAbsolutePath(relative);
    }

    public static String getStoragePath(String relative) {
        return getAbsolutePath(relative);
    }

    public static String getCachePath(String relative) {
        return getAbsolutePath(relative);
    }

    public static String getFilePath(String relative) {
        return getAbsolutePath(relative);
    }

    public static String getPath(String relative) {
        return getAbsolutePath(relative);
    }

    /** The absolute path of a folder below the root, created when missing. */
    public static String getDirectory(String relative) {
        File dir = new File(root(), relative == null ? "" : relative);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static String getDir(String relative) {
        return getDirectory(relative);
    }

    public static String getDirPath(String relative) {
        return getDirectory(relative);
    }

    public static boolean exists(String relative) {
        return relative != null && new File(getAbsolutePath(relative)).exists();
    }
}
