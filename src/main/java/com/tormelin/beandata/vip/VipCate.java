package com.tormelin.beandata.vip;

public class VipCate {
    public String url;
}
