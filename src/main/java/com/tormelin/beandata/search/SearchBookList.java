package com.tormelin.beandata.search;

import java.util.List;

public class SearchBookList {
    public java.util.List<Object> bookList;
    public boolean hasMore;
    public String icon;
    public String name;
}
