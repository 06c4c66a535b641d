package com.tormelin.chapter.cache;

/**
 * One chapter of a BookChapterCache, found by its index in the book.
 */
public class ChapterCacheItem {
    public int chapterIndex;
}
