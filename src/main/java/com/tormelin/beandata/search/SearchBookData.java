/*
 * One search result book: bookId, name and _name, author, cover, introduction, score, the keyWord
 * and trackPosition.
 */
package com.tormelin.beandata.search;

public class SearchBookData {
    public String _name;
    public String author;
    public String bookId;
    public String cover;
    public String introduce;
    public String keyWord;
    public String name;
    public String score;
    public String trackPosition;
}
