/*
 * One tag: its name, icon and url.
 */
package com.tormelin.beandata.search;

public class SearchTagData {
    public String url;
    public String name;
    public String icon;
}
