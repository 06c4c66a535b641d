package com.tormelin.content.response;

import com.tormelin.beandata.base.BaseNdData;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of a book's chapter list (action 1007), read through ByteResolver: the book, the
 * chapters of the page and the base URLs of free and paid chapter files.
 */
public class ContentResponse extends BaseNdData {
    public static class MulityWMLInfo extends com.tormelin.beandata.response.MulityWMLInfo {
    }

    public static class BookInfoDetail implements Serializable {
        public String bookId;
        public String bookName;
        public String bookAuthor;
        public String bookImg;
        public String bookGenre;
    }

    public static class PandaChapterInfoForBinary implements Serializable {
        public String id;
        public String name;
        public int chapterIndex;
        /** Price in coins, "0" for a free chapter. */
        public String coin;
        public boolean isFree;
        public boolean hasBuy;
        /** Non-zero while the chapter is locked (paid and not bought). */
        public int lockType;
        /** Path of the chapter file under normalBaseUrl. */
        public String url;

        public boolean isFree() {
            return isFree;
        }

        public boolean isLockType() {
            return lockType != 0;
        }
    }

    public ContentResponse.BookInfoDetail bookInfoDetail;
    public String errMsg;
    public String normalBaseUrl;
    public ArrayList<PandaChapterInfoForBinary> pandanotes;
    public String vipBaseUrl;
}
