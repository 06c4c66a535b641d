package com.tormelin.beandata;

public class Response_3505 {
    public String extraAd;
    public String jiFen;
}
