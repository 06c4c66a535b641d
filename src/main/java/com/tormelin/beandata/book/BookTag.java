/*
 * Plain holder of a tag's name, icon and action URL.
 */
package com.tormelin.beandata.book;

public class BookTag {
    public String actionUrl;
    public String name;
    public String icon;
}
