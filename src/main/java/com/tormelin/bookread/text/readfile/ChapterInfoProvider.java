/*
 * Declares one accessor that hands out a component's BookChapterInfo.
 */
package com.tormelin.bookread.text.readfile;

public interface ChapterInfoProvider {
    BookChapterInfo getChapterInfo();
}
