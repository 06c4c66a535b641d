package com.tormelin.beandata.response;

public class Response_20002_AmountNotEnough {
    public boolean newShopScreen;
    public String separator;
    public String fewLines;
}
