/*
 * Welcome texts: word and customerServiceWord, an isOnCustomerService flag, and ts and ts2 values.
 */
package com.tormelin.beandata.message;

public class WelcomeWordResponse {
    public String customerServiceWord;
    public boolean isOnCustomerService;
    public String ts;
    public int ts2;
    public String word;
}
