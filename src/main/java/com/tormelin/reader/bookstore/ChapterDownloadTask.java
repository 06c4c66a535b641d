/*
 * Downloads one chapter's zip on a background thread unless a parsed .txt for it already exists,
 * then hands the chapter's lines to a callback on the main thread. The zip path is built from
 * bookName and chapterName, and the text path is the same path with .zip swapped for .txt. Parsing
 * of the download is handed to AdvertiseCallbacks.parseChapter. onPreExecute reports the start,
 * doInBackground downloads, parses and reads, and onPostExecute passes the list, or null, to the
 * callback.
 */
package com.tormelin.reader.bookstore;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.tormelin.analytics.Analytics;
import com.tormelin.bookread.lib.readfile.FileChapterReader;
import com.tormelin.bookread.text.readfile.ChapterFile;
import com.tormelin.common.AdvertiseCallbacks;
import com.tormelin.common.record.RecordManager;
import com.tormelin.commonlib.common.AppCommonUtils;
import com.tormelin.commonlib.storage.StorageUtil;
import com.tormelin.commonlib.utils.LogUtils;
import com.tormelin.extend.DownResponseData;
import com.tormelin.extend.HttpHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class ChapterDownloadTask extends AsyncTask<String, String, ArrayList<String>> {
    // 回调接口
    public interface ChapterDownloadCallback {
        void onStart();

        /**
         * Receives the chapter lines on the main thread, or null when no .txt exists or reading it
         * failed.
         */
        void onChaptersParsed(ArrayList<String> chapterLists);
    }

    private ChapterDownloadCallback callback;
    private String bookName;
    private String bookId;
    private String chapterName;
    private String downloadUrl;

    public ChapterDownloadTask(String bookName, String bookId, String chapterName, String downloadUrl, ChapterDownloadCallback callback) {
        this.callback = callback;
        this.bookName = bookName;
        this.bookId = bookId;
        this.chapterName = chapterName;
        this.downloadUrl = downloadUrl;
    }

    @Override
    protected ArrayList<String> doInBackground(String... strings) {
        // The strings passed to execute are not read; every input comes from the constructor
        // fields. Example: bookName "Foo" and chapterName "12" give /download/Foo/12.zip and
        // /download/Foo/12.txt, both relative to the storage root.
        String id = chapterName;

        //名为bookName的文件夹路径
        String folderPath = "/download/" + bookName;
        // 文件名
        String fileName = id + ".zip";
        // 构建完整的文件路径
        String filePath = folderPath + "/" + fileName;

        //解析出来的存储地址
        String parseTxtFilePath = filePath.replace(".zip", ".txt");
        //本地若存在，则不再重复下载
        if (!StorageUtil.exists(parseTxtFilePath)) {
            // The download is requested synchronously with setSync(true), so its result is checked
            // on the next line. The zip is written under the storage root plus the sanitized
            // relative path.
            DownResponseData downResponseData = HttpHelper.Companion.createHelper()
                    .newBuilder()
                    // 文件下载地址
                    .setUrl(downloadUrl)
                    // 文件在本地的存储的路径
                    .setFilePath(AppCommonUtils.sanitizeFileName(StorageUtil.getInstance().getRootPath() + filePath))
                    .setConsiderNetwork(false)
                    .setSync(true)
                    .download();
            if (downResponseData != null && downResponseData.isSuccess()) {
                String publicChapterText;
                try {
                    // Parsing is wrapped in a Throwable catch so a parse error cannot end the
                    // task. The error is reported with the book id, chapter name, url and dumped
                    // records, and the text becomes null.
                    publicChapterText = AdvertiseCallbacks.parseChapter(filePath, chapterName);
                } catch (Throwable e) {
                    publicChapterText = null;
                    try {
                        HashMap<String, Object> data = new HashMap<>();
                        data.put("bizBookId", bookId);
                        data.put("bizChapterName", chapterName);
                        Analytics.reportError("ChapterParseError", Log.getStackTraceString(e), downloadUrl, RecordManager.getInstance().dumpRecords(), "", data);
                    } catch (Throwable e1) {
                        LogUtils.logException(e1);
                    }
                }
                // 章节内容为空时删除已下载的zip
                if (TextUtils.isEmpty(publicChapterText)) {
                    // A null text from a failed parse also counts as empty, so the zip is removed
                    // in that case as well.
                    File zipFile = new File(StorageUtil.getAbsolutePath(filePath));
                    if (zipFile.exists())
                        zipFile.delete();
                }
            }
        }

        ArrayList<String> lines = new ArrayList<>();
        // The .txt is checked again after any download, so lines come only from a file present at
        // this point; without it the method returns null.
        if (StorageUtil.exists(parseTxtFilePath)) {
            //从本地获取解析后的txt文件路径，逐行读取内容
            String txtFilePath = StorageUtil.getAbsolutePath(parseTxtFilePath);
            // 创建 ChapterFile 对象
            FileChapterReader chapterFile = new ChapterFile(txtFilePath, 0, downloadUrl, bookId, bookName, 0, chapterName);
            try {
                chapterFile.open();
                // Reading starts at offset 0 and stops when the location reaches the size or
                // readLine returns null, whichever comes first.
                chapterFile.seek(0, true);
                long pos = chapterFile.getLocation();
                long endPos = chapterFile.getSize();
                while (pos < endPos) {
                    // 读取文件中的每一行
                    String currentLine = chapterFile.readLine();
                    if (currentLine != null) {
                        lines.add(currentLine);
                    } else {
                        break; // 读取文件结束
                    }
                    pos = chapterFile.getLocation();
                }

                //在文件读取完毕后关闭文件
                chapterFile.close();
                return lines;
            } catch (Exception e) {
                // On an exception the partly filled list is dropped, and null is returned after
                // the finally block closes the file.
                LogUtils.logException(e);
            } finally {
                chapterFile.close();
            }
        }

        return null;
    }

    @Override
    protected void onPreExecute() {
        // Runs on the main thread before doInBackground; a null callback turns both notifications
        // into no-ops.
        if (callback != null) {
            callback.onStart();
        }
    }

    @Override
    protected void onPostExecute(ArrayList<String> chapterLists) {
        if (callback != null) {
            callback.onChaptersParsed(chapterLists);
        }
    }
}
