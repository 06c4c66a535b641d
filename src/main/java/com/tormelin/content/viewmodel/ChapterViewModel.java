package com.tormelin.content.viewmodel;

import java.util.List;

import com.tormelin.common.data.ChapterBuyTipData;
import com.tormelin.common.data.FullBookData;

public class ChapterViewModel extends androidx.lifecycle.ViewModel {
    public static class BuyCallback {
    }
    public static class FullBookBuyCallback {
    }
    public String buyByUrl(String p0, ChapterBuyTipData p1, Object p2) { return null; }
    public String getBookInfo() { return null; }
    public String getBuyTip() { return null; }
    public java.util.List<Object> getChapterList() { return null; }
    public String getChapters() { return null; }
    public String getContent() { return null; }
    public String getFullBookData() { return null; }
    public String getLoadResult() { return null; }
    public String getLoading() { return null; }
    public String getMultiWmlInfos() { return null; }
    public void getReadData() { }
    public int getTargetChapterIndex() { return 0; }
    public void loadBook(String p0, boolean p1) { }
    public void loadChapters() { }
    public void refreshChapters() { }
    public void setTargetChapterIndex(int p0) { }
    public static int PAGE_SIZE;
    public String buyFullBook(FullBookData p0, BuyCallback p1) { return null; }
    public String buyFullBook(FullBookData p0, FullBookBuyCallback p1) { return null; }
    public void loadChapter(PandaChapterInfoForBinary p0, int p1) { }
    public void readBook(String p0) { }
    public void readChapter(PandaChapterInfoForBinary p0, int p1) { }
    public void reloadBook(String p0) { }
    public void setBookInfo(String p0, String p1, String p2) { }
    public static class PandaChapterInfoForBinary {
    }
    public void updateReadChapter(int p0) { }
}
