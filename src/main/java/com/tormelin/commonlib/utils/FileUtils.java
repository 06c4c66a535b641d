/*
 * Copies streams into files, deletes files and folders recursively, and reads or writes whole
 * files as UTF-8 text. Each method that opens a stream closes it in a finally block through
 * closeQuietly, which swallows close errors. The copy methods return nothing and log their
 * IOExceptions. readFile and writeFile report failure as null and false instead.
 */
package com.tormelin.commonlib.utils;

import android.app.Activity;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * File helpers: copy (a file, or what a content URI points at), delete (a folder with its
 * contents), read as text, close without throwing. Failures are logged, not thrown.
 */
public class FileUtils {

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * These overloads route to the Closeable version, so null and close errors are handled the
     * same way.
     */
    public static void closeQuietly(FileOutputStream stream) {
        closeQuietly((Closeable) stream);
    }

    public static void closeQuietly(InputStream stream) {
        closeQuietly((Closeable) stream);
    }

    private static void copy(InputStream in, File target) throws IOException {
        File parent = target.getParentFile();
        // Missing parent folders are created first. If mkdirs fails, the FileOutputStream below
        // throws.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // Truncates any existing target before writing.
        OutputStream out = new FileOutputStream(target);
        try {
            // Copies in 8 KB chunks until read returns -1. The output is closed here, and the
            // input is left to the caller.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            closeQuietly(out);
        }
    }

    public static void copyFile(File source, File target) {
        InputStream in = null;
        try {
            in = new FileInputStream(source);
            copy(in, target);
        } catch (IOException e) {
            LogUtils.printStackTrace(e);
        } finally {
            // Runs in finally, so the input is closed even when copy threw midway.
            closeQuietly(in);
        }
    }

    public static void copyUriToFile(Activity activity, Uri uri, String targetPath) {
        InputStream in = null;
        try {
            in = activity.getContentResolver().openInputStream(uri);
            if (in != null) {
                copy(in, new File(targetPath));
            }
        } catch (IOException | SecurityException e) {
            LogUtils.printStackTrace(e);
        } finally {
            closeQuietly(in);
        }
    }

    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // listFiles returns null for a plain file. For a folder, children are deleted first and
        // the folder last, since only an empty folder can be deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    public static void deleteFile(String path) {
        if (path != null) {
            deleteFile(new File(path));
        }
    }

    /** The file's text (UTF-8), or null when it cannot be read. */
    public static String readFile(File file) {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            return readStream(in);
        } catch (IOException e) {
            // A missing file throws FileNotFoundException, an IOException, so it also yields null.
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    /** The rest of the stream as text (UTF-8); the stream is left open. */
    public static String readStream(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        // Decoding all bytes at once keeps a multibyte character split across two reads intact.
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Writes the text (UTF-8) over the file; false when it cannot be written. */
    public static boolean writeFile(File file, String text) {
        OutputStream out = null;
        try {
            // Overwrites existing content. Unlike copy, it creates no parent folders, so the
            // folder must already exist.
            out = new FileOutputStream(file);
            out.write(text.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            closeQuietly(out);
        }
    }
}
