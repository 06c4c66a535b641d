package com.tormelin.beandata.response;

public class Response_5210 {
    public String balanceGift;
    public String balanceJiFen;
    public String balanceMoney;
    public String readTaskInfo;
    public String readTaskRule;
    public String video3TaskInfo;
}
