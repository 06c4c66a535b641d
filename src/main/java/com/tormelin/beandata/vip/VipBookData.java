package com.tormelin.beandata.vip;

public class VipBookData {
    public String url;
}
