package com.tormelin.commonlib.db.entry;

/**
 * Where the reader stopped in a book: chapter, its file and the offset in it.
 */
public class ReadEntry {
    public String bookId;
    public String chapterId;
    public int chapterIndex;
    public String chapterName;
    public String filePath;
    public float offset;
    public String readProgress;
}
