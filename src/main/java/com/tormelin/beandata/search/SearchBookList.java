package com.tormelin.beandata.search;

import java.util.List;

public class SearchBookList {
    public List<SearchBookData> bookList;
    /** List-level tracking JSON, merged into each book's own (SearchViewModel.mergeTrackPosition). */
    public String trackPosition;
    public boolean hasMore;
    public String icon;
    public String name;
}
