/*
 * Mutable data holder with no logic, grouping a book's id, name, cover and author with one
 * chapter, its index and related objects.
 */
package com.tormelin.common.data;

import com.tormelin.bookread.text.OnlineHanderObject;
import com.tormelin.content.response.ContentResponse;

import com.tormelin.advertise.AdvertiseKeys;

public class FullBookData {
    public String needCoin;
    public String BookId;
    public String bookName;
    public String cover;
    public String author;
    public ContentResponse.PandaChapterInfoForBinary chapter;
    public OnlineHanderObject object;
    public int chapterIndex;
    public AdvertiseKeys readChapter;
}
