package com.tormelin.reader.bookstore;

import com.tormelin.beandata.bookstore.Response141;

/**
 * A store row as a section holder binds it: the book list it shows.
 */
public interface StoreItemData {
    Response141.BookListViewDto getData();
}
