/*
 * Balances of gift, JiFen and money, two Video3TaskInfo blocks, and a read task rule.
 */
package com.tormelin.beandata.response;

public class Response_5210 {
    public int balanceGift;
    public int balanceJiFen;
    public int balanceMoney;
    public Video3TaskInfo readTaskInfo;
    public String readTaskRule;
    public Video3TaskInfo video3TaskInfo;
}
