package com.tormelin.beandata.vip;

/** A VIP category card; url is the action a tap runs. */
public class VipCate {
    public String img;
    public String title;
    public String url;
}
