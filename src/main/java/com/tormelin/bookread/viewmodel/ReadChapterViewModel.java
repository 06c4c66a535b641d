package com.tormelin.bookread.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.tormelin.content.response.AdmobAdDto;
import com.tormelin.content.response.ContentResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * State of the reading screen's book: its chapter list, the ads to put between chapters, the
 * outcome of the last chapter load, and a signal that the chapter list should be redrawn.
 */
public class ReadChapterViewModel extends ViewModel {

    /** The chapters of the book being read. */
    public static class ChapterListState {
        public final List<ChapterDataResult> chapters = new ArrayList<>();

        public ChapterDataResult getChapter(int index) {
            return index >= 0 && index < chapters.size() ? chapters.get(index) : null;
        }
    }

    /** One chapter of the list. */
    public static class ChapterDataResult {
        public ContentResponse.PandaChapterInfoForBinary chapter;

        public ChapterDataResult(ContentResponse.PandaChapterInfoForBinary chapter) {
            this.chapter = chapter;
        }
    }

    /** Ads shown between chapters: for paid and free chapters, every interval chapters. */
    public static class ChapterAdState {
        public List<AdmobAdDto> chargeAdmobs;
        public int chargeInterval;
        public List<AdmobAdDto> freeAdmobs;
        public int freeInterval;
        /** Banners shown on the reading pages; none means no banner on the content. */
        public List<AdmobAdDto> bannerAdmobs;
        /** The "remove ads" offer of the reading pages and of the chapter end. */
        public com.tormelin.content.response.DelAdInfo delAdInfo;
        public com.tormelin.content.response.DelAdInfo chapterEndDelAd;
        /** An ad put between the reading pages. */
        public com.tormelin.content.response.ReadPageInsertAdInfo readPageInsertAdInfo;
    }

    /** How loading a chapter ended. */
    public static class ChapterLoadResult {
        public final String bookId;
        public final int chapterIndex;
        public final boolean success;
        public final String filePath;

        public ChapterLoadResult(String bookId, int chapterIndex, boolean success, String filePath) {
            this.bookId = bookId;
            this.chapterIndex = chapterIndex;
            this.success = success;
            this.filePath = filePath;
        }
    }

    private final MutableLiveData<ChapterListState> chapterListData = new MutableLiveData<>();
    private final MutableLiveData<ChapterAdState> adState = new MutableLiveData<>();
    private final MutableLiveData<ChapterLoadResult> loadResult = new MutableLiveData<>();
    /** Set to ask the chapter list to redraw. */
    public final MutableLiveData<Object> chapterRefresh = new MutableLiveData<>();
    private String downloadParam;

    public MutableLiveData<ChapterListState> getChapterListData() {
        return chapterListData;
    }

    public MutableLiveData<ChapterAdState> getAdState() {
        return adState;
    }

    public MutableLiveData<ChapterLoadResult> getLoadResult() {
        return loadResult;
    }

    /** The book name chapter files are stored under. */
    public String getDownloadParam() {
        return downloadParam;
    }

    public void setDownloadParam(String downloadParam) {
        this.downloadParam = downloadParam;
    }
}
