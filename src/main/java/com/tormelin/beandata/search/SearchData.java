/*
 * Search results: a search book list, a top book list and tags.
 */
package com.tormelin.beandata.search;

import java.util.List;

public class SearchData {
    public SearchBookList searchBookList;
    public SearchBookList topBookList;
    public List<SearchTagData> tagBookList;
}
