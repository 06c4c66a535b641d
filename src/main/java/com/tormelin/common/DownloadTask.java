/*
 * Downloads one URL to a file on a single executor task and reports to an optional listener on
 * that worker thread. The listener gets a completed call or a failed call with the percent
 * reached.
 */
package com.tormelin.common;

import android.webkit.DownloadListener;

public class DownloadTask {
    private String url;
    private String savePath;
    private DownloadListener listener;

    public DownloadTask() {
    }

    /**
     * Downloads url to the file savePath. The other arguments (a name, a type and two flags) are
     * the callers' options that this task does not need.
     */
    public DownloadTask(String url, String savePath, String name, int type, boolean resume, boolean overwrite) {
        this.url = url;
        this.savePath = savePath;
    }

    /** Download callbacks, on the worker thread; fullName is the saved file's path. */
    public static class DownloadListener {
        /**
         * The nested type shadows the imported android.webkit.DownloadListener inside this class,
         * so the listener field has this type.
         */
        public void onFailed(String fullName, String relativePath, int percent) {
        }

        public void onCompleted(String fullName, String relativePath, int percent) {
        }
    }

    /**
     * Only this overload, which takes a java.util.concurrent executor, starts the download; the
     * one taking the nested ExecutorService type runs nothing.
     */
    public void executeOnExecutor(java.util.concurrent.ExecutorService executor, Void[] params) {
        executor.execute(this::download);
    }

    private void download() {
        java.io.File file = new java.io.File(savePath);
        int percent = 0;
        // Every exception, including a bad URL or a failed folder creation, is caught below and
        // reported through onFailed.
        try {
            java.io.File dir = file.getParentFile();
            if (dir != null) {
                dir.mkdirs();
            }
            java.net.HttpURLConnection conn = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
            try (java.io.InputStream in = conn.getInputStream();
                 java.io.OutputStream out = new java.io.FileOutputStream(file)) {
                long total = conn.getContentLength();
                long done = 0;
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                    done += n;
                    // Percent is tracked only when the server sends a length. For example 500 of
                    // 2000 bytes gives 500*100/2000 = 25; the long math keeps large files from
                    // overflowing.
                    if (total > 0) {
                        percent = (int) (done * 100 / total);
                    }
                }
            } finally {
                conn.disconnect();
            }
        } catch (Exception e) {
            if (listener != null) {
                // Failure reports the last percent reached, which is 0 when no length was sent.
                listener.onFailed(file.getAbsolutePath(), savePath, percent);
            }
            return;
        }
        if (listener != null) {
            // Completion always reports 100, whether or not a length was known.
            listener.onCompleted(file.getAbsolutePath(), savePath, 100);
        }
    }

    public void executeOnExecutor(ExecutorService executor, Void[] params) { }
    public static class ExecutorService {
    }
    public void setListener(DownloadListener listener) { this.listener = listener; }
}
