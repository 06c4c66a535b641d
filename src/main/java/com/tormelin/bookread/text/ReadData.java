package com.tormelin.bookread.text;

/**
 * What the reading screen is opened with: the chapter file to show, the book, the chapter index
 * and the offset in that chapter to start at.
 */
public class ReadData {
    public String filePath;
    public String bookName;
    public int chapter;
    public String chapterName;
    public boolean isLocalBook;
    public String bookId;
    public long offset;
    /** The book has a saved read position on this device. */
    public boolean hasHistory;

    public ReadData(String filePath, String bookName, int chapter, String chapterName, boolean isLocalBook,
                    String bookId, long offset) {
        this.filePath = filePath;
        this.bookName = bookName;
        this.chapter = chapter;
        this.chapterName = chapterName;
        this.isLocalBook = isLocalBook;
        this.bookId = bookId;
        this.offset = offset;
    }
}
