/*
 * Plain holder pairing a long book id with a link string.
 */
package com.tormelin.beandata;

public class Response_1029 {
    public long bookId;
    public String link;
}
