/*
 * Re-downloads one chapter of a book and reloads it in the reader. onPreExecute shows the wait
 * indicator and finds the chapter by index in the view model's chapter list. It then deletes that
 * chapter's local text file and starts the download through BookTextUtils, whose callback asks the
 * viewer to reload from the new path. doInBackground does no work, and onPostExecute hides the
 * wait indicator and may queue a success toast. Static helpers build the relative download
 * directory and file paths from a book name and chapter name.
 */
package com.tormelin.bookread.text;

import android.os.AsyncTask;

import com.tormelin.bookread.viewmodel.ReadChapterViewModel;
import com.tormelin.bookread.viewmodel.ReadChapterViewModel.ChapterDataResult;
import com.tormelin.bookread.viewmodel.ReadChapterViewModel.ChapterListState;
import com.tormelin.commonlib.common.BaseActivity;
import com.tormelin.commonlib.common.ToastHelper;

import java.io.File;

public class ChapterDownloadTask extends AsyncTask<Void, Void, String> {

    private String bookId;//书籍ID
    private String bookName;//书籍名称
    private String siteId;//网站Id
    private String chapterUrl;//章节url

    private int chapterIndex;//当前章节索引
    private int siteFlag;//站点标识
    private BaseActivity baseActivity;//基础Activity

    private String fromSource;//来源
    private final boolean needHint;//是否需要提示

    private final int chapterBuyType;//章节购买类型

    private ReadChapterViewModel readChapterViewModel;

    public ChapterDownloadTask(String bookId, String bookName, String siteId, String chapterUrl, int chapterIndex,
                               int siteFlag, String fromSource, boolean needHint, TextViewerActivity viewerActivity, int chapterBuyType,ReadChapterViewModel readChapterViewModel) {
        this.bookId = bookId;
        this.bookName = bookName;
        this.siteId = siteId;
        this.chapterUrl = chapterUrl;
        this.chapterIndex = chapterIndex;
        this.siteFlag = siteFlag;
        this.fromSource = fromSource;
        this.needHint = needHint;
        this.baseActivity = viewerActivity;
        this.chapterBuyType = chapterBuyType;
        this.readChapterViewModel = readChapterViewModel;
    }

    /**
     * Returns {delPath, filePath}. For chapter "c1", fileEnd ".zip" and book "b": delPath is
     * "/download/b/c1.zip" and filePath is "/download/b/c1.txt". replace swaps every ".zip" in the
     * whole path, not only the suffix. A name ending in ".gif" ignores fileEnd, and both entries
     * are the same path.
     */
    public static String[] buildChapterFilePaths(String bookName, String chapterName, String fileEnd) {
        String dirPath = getDownloadDir(bookName);
        String delPath;//文件路径
        String filePath;//以.txt结尾的路径(或者.gif结尾)
        if (!chapterName.endsWith(".gif")) {
            String fileName = chapterName + fileEnd;
            delPath = dirPath + "/" + fileName;
            filePath = delPath.replace(".zip", ".txt");
        } else {
            delPath = dirPath + "/" + chapterName;
            filePath = delPath;
        }

        return new String[]{delPath, filePath};
    }

    /**
     * 获取下载章节路径
     */
    public static String getDownloadDir(String bookName) {
        // The path is relative; onPreExecute passes the result through StorageUtil.getAbsolutePath
        // before touching the file system.
        return "/download/" + bookName;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        // The wait indicator is hidden before the null check, so it goes away even when there is
        // no result.
        if( baseActivity !=null){
            baseActivity.hideWait();
        }
        if (s == null) {
            return;
        }

        // 章节刷新提示
        if (baseActivity instanceof TextViewerActivity&& chapterBuyType == -1) {
            ToastHelper.enqueueShortText("章节刷新成功");
        }
    }

    @Override
    protected String doInBackground(Void... voids) {
        return "";
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if( baseActivity !=null){
            baseActivity.showWait();
        }
        // If the chapter list or the indexed chapter is missing, nothing is downloaded, but the
        // indicator shown above stays until onPostExecute hides it.
        ChapterListState chapterListState = readChapterViewModel.getChapterListData().getValue();
        if (chapterListState == null) {
            return;
        }

        ChapterDataResult chapterInfo = chapterListState.getChapter(chapterIndex);
        if (chapterInfo == null) {
            return;
        }
        // Index 1 is the ".txt" path, so the existing text file is removed before the fresh
        // download rather than the ".zip" path.
        String delFileNamePath = buildChapterFilePaths(bookId, chapterInfo.chapter.name, ".zip")[1];
        File oldFile = new File(com.tormelin.commonlib.storage.StorageUtil.getAbsolutePath(delFileNamePath));
        if (oldFile.exists()) {
            oldFile.delete();
        }

        //下文件的方法操作放在 onPreExecute
        BookTextUtils.downloadChapter(bookId, chapterInfo.chapter.id, readChapterViewModel.getDownloadParam(), chapterInfo.chapter.name,
                new BookTextUtils.DownloadCallback() {
                    @Override
                    public void onDownloaded(String path) {
                        // Buy type 1 skips the reload. The constructor only accepts a
                        // TextViewerActivity, so the cast matches the stored type.
                        if (chapterBuyType != 1) {
                            ((TextViewerActivity) baseActivity).reloadChapter(path);
                        }
                    }
                });
    }


}
