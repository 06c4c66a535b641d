/*
 * Keeps downloaded SVGA files on disk in a temp folder under app storage, and names each file
 * after its URL's hashCode. When the file already exists, download reports its local path at once.
 * Otherwise download starts or joins a background SvgaDownloadTask and reports when it completes;
 * prefetch does the same without a listener. downloadingTasks tracks the tasks in flight so that
 * each URL is fetched only once at a time, and each task removes itself in onPostExecute. Nothing
 * locks that list, and onPostExecute runs on the main thread, so download and prefetch must be
 * called from the main thread too.
 */
package com.tormelin.reader.gift;

import com.tormelin.commonlib.storage.StorageUtil;
import com.tormelin.net.utils.ThreadPools;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SvgaDownloadCache {

    private static SvgaDownloadCache instance;
    private File cacheDir;
    private List<SvgaDownloadTask> downloadingTasks = new ArrayList<>();


    private SvgaDownloadCache() {
        String cacheDirPath = StorageUtil.getStoragePath("/temp/svgaCache");
        cacheDir = new File(cacheDirPath);
    }

    public static SvgaDownloadCache getInstance() {
        // The instance is created lazily, on first use, without any locking.
        if (instance == null) {
            instance = new SvgaDownloadCache();
        }
        return instance;
    }

    public void download(String svgaUrl, SvgaDownloadTask.DownloadListener2 downloadListener) {
        File dest = new File(getCachePath(svgaUrl));
        // A cache hit is decided only by whether the file exists.
        boolean needDownload = !dest.exists();
        if (!needDownload) {
            if (downloadListener != null) {
                downloadListener.onDownloadComplete(svgaUrl, dest.getAbsolutePath());
            }
        } else {
            // If the same URL is already downloading, no task is started. The
            // listener given here joins that task and is called after the task's own.
            for (SvgaDownloadTask downloadTask : downloadingTasks) {
                if (downloadTask.getUrl().equals(svgaUrl)) {
                    needDownload = false;
                    SvgaDownloadTask.DownloadListener2 earlier = downloadTask.getListener();
                    if (earlier == null) {
                        downloadTask.setListener(downloadListener);
                    } else if (downloadListener != null) {
                        downloadTask.setListener((url, savePath) -> {
                            earlier.onDownloadComplete(url, savePath);
                            downloadListener.onDownloadComplete(url, savePath);
                        });
                    }
                    break;
                }
            }
            if (needDownload) {
                // The task removes itself only after super.onPostExecute has called the listener.
                SvgaDownloadTask downloadTask = new SvgaDownloadTask(svgaUrl, getCachePath(svgaUrl), downloadListener) {
                    @Override
                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);
                        if (downloadingTasks != null && downloadingTasks.contains(this)) {
                            downloadingTasks.remove(this);
                        }
                    }
                };
                downloadingTasks.add(downloadTask);
                // executeOnExecutor with the shared pool lets downloads run in parallel, instead
                // of queuing on AsyncTask's default serial executor.
                downloadTask.executeOnExecutor(ThreadPools.getPool());
            }
        }
    }

    public String getCachePath(String url) {
        // The same URL always maps to the same path, which is what lets download, isCached and
        // prefetch agree. A negative hashCode produces a file name that starts with '-'.
        int hash = url.hashCode();
        String fileName = String.valueOf(hash);
        File file = new File(cacheDir, fileName);
        return file.getAbsolutePath();
    }

    public boolean isCached(String svgaUrl) {
        File dest = new File(getCachePath(svgaUrl));
        return dest.exists();
    }

    /**
     * Unlike download, prefetch leaves a task that is already running for the URL untouched and
     * adds no listener.
     */
    public void prefetch(String svgaUrl) {
        File dest = new File(getCachePath(svgaUrl));
        boolean needDownload = !dest.exists();
        if (!needDownload) {
            return;
        } else {
            for (SvgaDownloadTask downloadTask : downloadingTasks) {
                if (downloadTask.getUrl().equals(svgaUrl)) {
                    needDownload = false;
                    break;
                }
            }
            if (needDownload) {
                SvgaDownloadTask downloadTask = new SvgaDownloadTask(svgaUrl, getCachePath(svgaUrl)) {
                    @Override
                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);
                        if (downloadingTasks != null && downloadingTasks.contains(this)) {
                            downloadingTasks.remove(this);
                        }
                    }
                };
                downloadingTasks.add(downloadTask);
                downloadTask.executeOnExecutor(ThreadPools.getPool());
            }
        }
    }
}
