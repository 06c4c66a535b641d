/*
 * One reading history entry: book, chapter and author details, readTime, and isBookShelf as an
 * int.
 */
package com.tormelin.beandata.shelf;

public class ReadingHistoryItem {
    public String bookId;
    public String chapterId;
    public int isBookShelf;
    public String bookName;
    public String author;
    public String cover;
    public String chapterName;
    public String readTime;
}
