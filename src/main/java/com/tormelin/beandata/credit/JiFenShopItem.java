package com.tormelin.beandata.credit;

public class JiFenShopItem {
    public boolean isVirtual() { return false; }
    public String description;
    public int id;
    public String imgUrl;
    public String name;
    public boolean needJiFen;
}
