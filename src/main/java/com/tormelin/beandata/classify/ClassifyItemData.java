/*
 * Plain holder of one category item: its link, cover, name and track position.
 */
package com.tormelin.beandata.classify;

public class ClassifyItemData {
    public String categoryUrl;
    public String cover2;
    public String name;
    public String trackPosition;
}
