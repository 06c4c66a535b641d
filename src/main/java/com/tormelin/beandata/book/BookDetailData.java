/*
 * Plain holder of a book's details, including a corner mark typed from Response141, similar books
 * under hobitList and a list of BookTag entries. commentCount, index, isMulti and
 * latestChapterIndex are the only int fields; the rest are strings or nested objects.
 */
package com.tormelin.beandata.book;

public class BookDetailData {
    public String author;
    public String bookId;
    public String bookShareLink;
    /** The category's name. */
    public String category;
    public String chapterId;
    public int commentCount;
    public com.tormelin.beandata.bookstore.Response141.CornerMarkDto cornerMark;
    public String cover;
    public String fullPrice;
    public SimilarData hobitList;
    public int index;
    public String introduce;
    public int isMulti;
    public String latestChapter;
    public int latestChapterIndex;
    public String name;
    public String peopleRate;
    public String prompt;
    public String readNumStr;
    public String score;
    public java.util.List<BookTag> tagInfoList;
    public String update;
    public String wordCount;
}
