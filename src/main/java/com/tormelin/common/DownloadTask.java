package com.tormelin.common;

import android.webkit.DownloadListener;

public class DownloadTask {
    public void executeOnExecutor(ExecutorService p0, Void[] p1) { }
    public static class ExecutorService {
    }
    public void setListener(DownloadListener p0) { }
}
