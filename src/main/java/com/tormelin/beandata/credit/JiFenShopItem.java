package com.tormelin.beandata.credit;

public class JiFenShopItem {
    /** 1: a virtual item (credited in the app); otherwise goods sent to the user's address. */
    public int type;
    public boolean isVirtual() { return type == 1; }
    public String description;
    public int id;
    public String imgUrl;
    public String name;
    /** The points the item costs. */
    public int needJiFen;
}
