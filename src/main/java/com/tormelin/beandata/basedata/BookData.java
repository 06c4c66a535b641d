/*
 * Plain holder of a book's id, name, author, image, introduction and link.
 */
package com.tormelin.beandata.basedata;

public class BookData {
    public String BookId;
    public String BookName;
    public String Author;
    public String Img;
    public String Introduce;
    public String Href;
}
