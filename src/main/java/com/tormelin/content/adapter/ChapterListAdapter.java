package com.tormelin.content.adapter;

import java.util.ArrayList;

public class ChapterListAdapter {
    public static class ChapterItem {
    }
    public String getBookId() { return null; }
    public int getChapterIndex(int p0) { return 0; }
    public String getItem(int p0) { return null; }
    public int getPosition(int p0) { return 0; }
    public void notifyDataSetChanged() { }
    public void refresh() { }
    public void release() { }
    public void reverseOrder() { }
    public void setBookId(String p0) { }
    public void setCurrentIndex(int p0) { }
    public void setDayMode(boolean p0) { }
    public void setChapters(ArrayList<PandaChapterInfoForBinary> p0) { }
    public static class PandaChapterInfoForBinary {
    }
}
