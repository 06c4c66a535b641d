/*
 * Downloads one URL to a file path on a background thread through a synchronous HttpHelper call.
 * It then calls its listener on the main thread with the URL and the path. No success flag is
 * passed, and setListener can swap the listener at any time before completion, which
 * SvgaDownloadCache uses to chain several callers.
 */
package com.tormelin.reader.gift;

import android.os.AsyncTask;

import com.tormelin.commonlib.common.AppCommonUtils;
import com.tormelin.extend.HttpHelper;

public class SvgaDownloadTask extends AsyncTask<Void, Void, Void> {
    private String url;
    private String savePath;
    private DownloadListener2 listener;

    public SvgaDownloadTask(String url, String savePath) {
        this.url = url;
        this.savePath = savePath;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // The listener is read at completion, so one set after the task started is still called.
        if (listener != null) {
            listener.onDownloadComplete(this.url, savePath);
        }
    }

    public SvgaDownloadTask(String url, String savePath, DownloadListener2 listener) {
        this.url = url;
        this.savePath = savePath;
        this.listener = listener;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // setQuery replaces any file already at savePath.
        HttpHelper.Companion.createHelper()
                .newBuilder()
                .setDataClass(String.class)
                .setUrl(url)
                .setFilePath(savePath)
                .setQuery(Boolean.TRUE)
                .setSync(Boolean.TRUE)
                .download();
        // The task returns nothing, so completion carries no result back to onPostExecute.
        return null;
    }

    public String getUrl() {
        return url;
    }

    public DownloadListener2 getListener() {
        return listener;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setListener(DownloadListener2 listener) {
        this.listener = listener;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public interface DownloadListener2 {
        void onDownloadComplete(String url, String savePath);
    }
}
