/*
 * One auto-buy entry: the book's name, its image and the author name.
 */
package com.tormelin.beandata.pay;

public class AutoBuyItem {
    public String AuthorName;
    public String BookImg;
    public String BookName;
}
