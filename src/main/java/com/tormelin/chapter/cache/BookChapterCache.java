package com.tormelin.chapter.cache;

public class BookChapterCache {
}
