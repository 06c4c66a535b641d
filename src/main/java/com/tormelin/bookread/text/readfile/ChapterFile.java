/*
 * Wraps a chapter file for reading, pairing the underlying file reader with the chapter's
 * BookChapterInfo and a PageItemBuilder; both shorter constructors chain into the three-argument
 * one, which builds everything.
 */
package com.tormelin.bookread.text.readfile;

import com.tormelin.bookread.lib.readfile.FileChapterReader;

public class ChapterFile extends FileChapterReader implements ChapterInfoProvider {
    BookChapterInfo chapterInfo;
    PageItemBuilder loader;

    public ChapterFile(String tempFilePath, long fileLength, String chapterUrl, String bookId, String bookName, int chapterIndex, String chapterName) {
        this(new BookChapterInfo(tempFilePath, bookId, bookName, chapterUrl, chapterIndex, chapterName), fileLength);
    }

    public ChapterFile(BookChapterInfo bookChapterInfo, long fileLength) {
        this(bookChapterInfo, bookChapterInfo.filePath,fileLength);
    }

    public ChapterFile(BookChapterInfo bookChapterInfo, String tempFilePath, long fileLength) {
        super(tempFilePath, fileLength);
        this.chapterInfo = bookChapterInfo;
        // The builder receives this object during construction, after chapterInfo has already been
        // assigned.
        this.loader = new PageItemBuilder(this);
    }

    public PageItemBuilder getLoader() {
        return loader;
    }

    @Override
    public BookChapterInfo getChapterInfo() {
        return chapterInfo;
    }
}
