package com.tormelin.beandata.message;

public class WelcomeWordResponse {
    public boolean customerServiceWord;
    public boolean isOnCustomerService;
    public String ts;
    public int ts2;
    public String word;
}
