package com.tormelin.beandata.response;

public class HalfScreenModel {
    public String data;
    public int style;
}
