package com.tormelin.beandata.pay;

public class Response_40017 {
    public static class RewardLog {
    }
    public String content;
    public String pageinfo;
}
