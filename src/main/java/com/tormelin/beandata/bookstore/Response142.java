/*
 * Plain holder of a Response141 book list and a skipBooks count.
 */
package com.tormelin.beandata.bookstore;

public class Response142 {
    public Response141.BookListViewDto bookList;
    public int skipBooks;
}
