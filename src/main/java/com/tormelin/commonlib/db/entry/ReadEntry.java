package com.tormelin.commonlib.db.entry;

public class ReadEntry {
    public String bookId;
    public String chapterId;
    public boolean chapterIndex;
    public String chapterName;
    public String filePath;
    public float offset;
    public String readProgress;
}
