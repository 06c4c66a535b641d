package com.tormelin.beandata.search;

public class SearchBookData {
    public String _name;
    public String bookId;
    public String keyWord;
    public String name;
    public String trackPosition;
}
