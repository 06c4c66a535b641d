/*
 * One search tip: its name, icon and trackPosition.
 */
package com.tormelin.beandata.search;

public class SearchTipItem {
    public String icon;
    public String name;
    public String trackPosition;
}
