/*
 * The work runs as one task on the executor that the caller passes in, and each outcome is posted
 * to the main thread. Steps go in a fixed order: download, then the optional zip check and unpack,
 * then completion. A failed download ends the run early with a null path.
 */
package com.tormelin.common;

import android.os.Handler;
import android.os.Looper;

import com.tormelin.commonlib.storage.StorageUtil;
import com.tormelin.commonlib.utils.FileUtils;
import com.tormelin.commonlib.utils.LogUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Downloads one chapter file to its path (below the storage root unless absolute), unpacks it next
 * to itself when it is a zip and that was asked for, and reports on the main thread: downloaded,
 * unzipped, then complete (with a null path when the download failed).
 */
public class AdvertiseCache {

    /** Hears the steps of one chapter download; each step does nothing unless overridden. */
    public static class Callback {
        public void onDownloaded(String filePath, String chapterName, int chapterIndex) {
        }

        public void onUnzipped(String filePath) {
        }

        public void onComplete(String filePath, String chapterName, int chapterIndex) {
        }

        public void onFailed() {
        }
    }

    /**
     * One main-looper handler is shared by every instance, so callback steps run on the UI thread
     * in the order they were posted.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final String url;
    private final String filePath;
    private final String chapterName;
    private final int chapterIndex;
    private final boolean deCompressZip;
    private final boolean isAbsolute;
    /**
     * Set this before executeOnExecutor: post drops every step while it is null.
     */
    private Callback callback;
    private String bookId;
    private String chapterId;

    public AdvertiseCache(String url, String filePath, String chapterName, int chapterIndex) {
        this(url, filePath, chapterName, chapterIndex, false, false);
    }

    public AdvertiseCache(String url, String filePath, String chapterName, int chapterIndex, boolean deCompressZip, boolean isAbsolute) {
        this.url = url;
        this.filePath = filePath;
        this.chapterName = chapterName;
        this.chapterIndex = chapterIndex;
        this.deCompressZip = deCompressZip;
        this.isAbsolute = isAbsolute;
    }

    /** Which book and chapter the download is for, for the log. */
    public void setStatInfo(String bookId, String chapterId, String chapterIndex, String chapterName) {
        // The chapterIndex and chapterName arguments are not stored; callbacks report the values
        // given to the constructor.
        this.bookId = bookId;
        this.chapterId = chapterId;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void executeOnExecutor(ExecutorService executor) {
        executor.execute(this::run);
    }

    private void post(Runnable runnable) {
        if (callback != null) {
            mainHandler.post(runnable);
        }
    }

    private void run() {
        // A relative path is resolved under the storage root, so the same target is used for
        // writing, zip checking and deleting.
        String target = isAbsolute ? filePath : StorageUtil.getAbsolutePath(filePath);
        try {
            download(target);
        } catch (IOException e) {
            LogUtils.e("AdvertiseCache", "chapter download failed: book " + bookId + ", chapter " + chapterId, e);
            // The partly written file is deleted, so a cut-off download is not left at the
            // chapter's path.
            FileUtils.deleteFile(target);
            // This is the only failure report: onFailed is never called here, and a null path in
            // onComplete marks the failure.
            post(() -> callback.onComplete(null, chapterName, chapterIndex));
            return;
        }
        post(() -> callback.onDownloaded(target, chapterName, chapterIndex));
        // A file is unpacked only when it was asked for and its first two bytes say zip. Other
        // chapter files go straight to onComplete.
        if (deCompressZip && isZip(target)) {
            // The zip unpacks into its own folder, for example a target books/a/1.zip goes into
            // books/a.
            String dir = new File(target).getParent();
            try {
                unzip(target, dir);
                post(() -> callback.onUnzipped(dir));
            } catch (IOException e) {
                // An unzip failure is only logged: onUnzipped is skipped, but onComplete still
                // reports the downloaded file's path.
                LogUtils.e("AdvertiseCache", "chapter unzip failed: " + target, e);
            }
        }
        post(() -> callback.onComplete(target, chapterName, chapterIndex));
    }

    private void download(String target) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // The limits are 15 seconds to connect and 30 seconds between reads; a timeout raises
        // IOException and goes down the failure path.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        try {
            // Integer division keeps the whole 2xx range, for example 206 / 100 = 2 passes, while
            // 304 / 100 = 3 throws.
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            File file = new File(target);
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                // The result of mkdirs is not checked; if the folder is still missing,
                // FileOutputStream throws IOException.
                parent.mkdirs();
            }
            InputStream in = new BufferedInputStream(connection.getInputStream());
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                // Both streams are closed before the outer finally disconnects, on success and on
                // failure alike.
                FileUtils.closeQuietly(in);
                FileUtils.closeQuietly(out);
            }
        } finally {
            connection.disconnect();
        }
    }

    private static boolean isZip(String path) {
        byte[] head = new byte[2];
        try (InputStream in = new java.io.FileInputStream(path)) {
            // A file shorter than two bytes, or one that cannot be read, counts as not a zip.
            return in.read(head) == 2 && head[0] == 'P' && head[1] == 'K';
        } catch (IOException e) {
            return false;
        }
    }

    private static void unzip(String zipPath, String dir) throws IOException {
        // The root is made canonical, so it compares like for like with the canonical entry paths
        // below.
        File root = new File(dir).getCanonicalFile();
        try (ZipInputStream zip = new ZipInputStream(new java.io.FileInputStream(zipPath))) {
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = zip.getNextEntry()) != null) {
                File out = new File(root, entry.getName()).getCanonicalFile();
                // entries that would land outside the folder are skipped
                if (!out.getPath().startsWith(root.getPath() + File.separator)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Entries can come without a directory entry before them, so their folders are
                // created here.
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    int n;
                    // ZipInputStream returns -1 at the end of the current entry, so each file gets
                    // only its own bytes.
                    while ((n = zip.read(buffer)) != -1) {
                        os.write(buffer, 0, n);
                    }
                }
            }
        }
    }
}
