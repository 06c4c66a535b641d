package com.tormelin.beandata.vip;

/** One privilege of the VIP center: an icon over its name. */
public class IconTextItem {
    public String icon;
    public String text;
}
