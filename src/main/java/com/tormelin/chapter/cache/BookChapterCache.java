/*
 * Holds one book's chapters in a list, searched one by one by chapter index.
 */
package com.tormelin.chapter.cache;

import java.util.ArrayList;
import java.util.List;

/**
 * The chapters of one book held in memory.
 */
public class BookChapterCache {
    public String bookId;
    public List<ChapterCacheItem> chapters = new ArrayList<>();

    public ChapterCacheItem getChapter(int chapterIndex) {
        for (ChapterCacheItem item : chapters) {
            // The first match wins when indices repeat, and no match gives null.
            if (item.chapterIndex == chapterIndex) {
                return item;
            }
        }
        return null;
    }
}
