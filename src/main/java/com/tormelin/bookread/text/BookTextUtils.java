package com.tormelin.bookread.text;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tormelin.bookread.lib.util.MiscUtils;
import com.tormelin.commonlib.common.AppConfig;
import com.tormelin.commonlib.storage.StorageUtil;
import com.tormelin.commonlib.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Chapter files of the reader: where a chapter's text and its cached pay and hint answers lie,
 * fetching a chapter's text from the server, and the facts (balance, cache age) the pay panels
 * read.
 */
public class BookTextUtils {
    private static final String CHAPTER_DIR = "download";

    private static final ExecutorService downloader = Executors.newSingleThreadExecutor();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Cached chapter answers older than this are stale (0 until something makes them stale). */
    private static volatile long cacheValidTime = 0;

    private static volatile int balance;
    private static volatile int giftBalance;

    private static volatile PageActionListener pageActionListener;

    /** Told when a chapter's text is fetched: its file, or null/empty when it could not be had. */
    public static abstract class DownloadCallback {
        public void onDownloaded(String path) {
            onResult(path);
        }

        public void onResult(String result) {
        }
    }

    /** The reading screen, told to act on its page (reload, buy, batch buy ...). */
    public interface PageActionListener {
        void onPageAction(int action);
    }

    public static void setPageActionListener(PageActionListener listener) {
        pageActionListener = listener;
    }

    /** Asks the open reading screen to run action on its page; nothing without one. */
    public static void runPageAction(int action) {
        final PageActionListener listener = pageActionListener;
        if (listener == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            listener.onPageAction(action);
        } else {
            mainHandler.post(() -> listener.onPageAction(action));
        }
    }

    /** Path (below the app's storage) of a chapter's text file. */
    public static String getChapterFileName(String bookName, String chapterName) {
        return CHAPTER_DIR + "/" + MiscUtils.sanitizeFileName(bookName) + "/"
                + MiscUtils.sanitizeFileName(chapterName) + ".txt";
    }

    /** The cached pay answer of the chapter file at chapterPath. */
    public static String getPayInfoCachePath(String chapterPath) {
        return chapterPath + ".pay";
    }

    /** The cached purchase hint of the chapter file at chapterPath. */
    public static String getHintInfoCachePath(String chapterPath) {
        return chapterPath + ".hint";
    }

    /**
     * The chapter file for a chapter the balance cannot pay: it holds the preview lines the
     * server sent, so the reader shows them above the pay panel. Its path, or null.
     */
    public static String getNotEnoughMessage(String bookName, String chapterName, String previewLines) {
        String path = StorageUtil.getAbsolutePath(getChapterFileName(bookName, chapterName));
        return write(path, previewLines == null ? "" : previewLines) ? path : null;
    }

    public static long getCacheValidTime() {
        return cacheValidTime;
    }

    /** Another user or language: every cached chapter answer from before now is stale. */
    public static void clearCache() {
        cacheValidTime = System.currentTimeMillis();
        File dir = new File(StorageUtil.getAbsolutePath(CHAPTER_DIR));
        deleteAnswers(dir);
    }

    private static void deleteAnswers(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                deleteAnswers(f);
            } else if (f.getName().endsWith(".pay") || f.getName().endsWith(".hint")) {
                f.delete();
            }
        }
    }

    /** The language changed: chapter texts cached in the old one are stale. */
    public static void refreshLanguage() {
        cacheValidTime = System.currentTimeMillis();
    }

    /** A charge offer's countdown ended: the cached pay answers showing it are stale. */
    public static void onChargeCountdownFinished() {
        cacheValidTime = System.currentTimeMillis();
    }

    /** The user's coin balances as the server last reported them. */
    public static void updateBalance(int money, int giftMoney) {
        balance = money;
        giftBalance = giftMoney;
    }

    public static int getBalance() {
        return balance;
    }

    public static int getGiftBalance() {
        return giftBalance;
    }

    /** Fetches a chapter's text into its file; callback gets the path (null on failure). */
    public static void downloadChapter(String bookId, String chapterId, String bookName, String chapterName,
            DownloadCallback callback) {
        downloadChapterFile(bookId, chapterId, bookName, chapterName, callback);
    }

    /**
     * GETs the chapter at the server's chapter/bookId/chapterId on a worker thread and saves the
     * UTF-8 text. A chapter not bought is refused by the server (403) and gives null.
     */
    public static void downloadChapterFile(final String bookId, final String chapterId, final String bookName,
            final String chapterName, final DownloadCallback callback) {
        downloader.execute(() -> {
            String result = null;
            try {
                String host = AppConfig.primaryHostUrl;
                if (!TextUtils.isEmpty(host)) {
                    String url = (host.endsWith("/") ? host : host + "/") + "chapter/" + bookId + "/" + chapterId;
                    String text = fetch(url);
                    if (text != null) {
                        String path = StorageUtil.getAbsolutePath(getChapterFileName(bookName, chapterName));
                        if (write(path, text)) {
                            result = path;
                        }
                    }
                }
            } catch (Throwable e) {
                LogUtils.logError(e);
            }
            final String path = result;
            if (callback != null) {
                mainHandler.post(() -> callback.onDownloaded(path));
            }
        });
    }

    private static String fetch(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        try {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = conn.getInputStream()) {
                java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            conn.disconnect();
        }
    }

    private static boolean write(String path, String text) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (Exception e) {
            LogUtils.logError(e);
            return false;
        }
    }
}
