/*
 * One book in a list: id, name, author, image, introduction, href link and its trackPosition text.
 */
package com.tormelin.beandata.list;

public class ListBookData {
    public String bookId;
    public String bookName;
    public String author;
    public String img;
    public String introduce;
    public String href;
    public String trackPosition;
}
