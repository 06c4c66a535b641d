package com.tormelin.beandata.vip;

/** A VIP book: its cover and name; url is the action a tap runs. */
public class VipBookData {
    public String img;
    public String title;
    public String url;
}
