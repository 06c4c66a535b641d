package com.tormelin.beandata.shelf;

public class ReadingHistoryItem {
    public String bookId;
    public String chapterId;
    public int isBookShelf;
}
