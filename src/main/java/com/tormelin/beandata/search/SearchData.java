package com.tormelin.beandata.search;

import java.util.List;

public class SearchData {
    public java.util.List<SearchBookData> searchBookList;
    public java.util.List<SearchBookData> topBookList;
}
