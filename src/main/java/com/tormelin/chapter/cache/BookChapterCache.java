package com.tormelin.chapter.cache;

import java.util.List;

public class BookChapterCache {
    public ChapterCacheItem getChapter(int p0) { return null; }
    public String bookId;
    public java.util.List<Object> chapters;
}
