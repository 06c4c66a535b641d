/*
 * Plain holder of a book's id, cover, name and same-author flag.
 */
package com.tormelin.beandata.book;

public class SimpleBookData {
    public String bookId;
    public String cover;
    public boolean isSameAuthor;
    public String name;
}
