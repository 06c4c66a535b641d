/*
 * Holds isGet, surplusTime, surplusTimeStr and surplusTitle, the same four fields as
 * Response_3901's NoviceFirstInfo.
 */
package com.tormelin.beandata.newwelfare;

public class Response_3902 {
    public boolean isGet;
    public long surplusTime;
    public String surplusTimeStr;
    public String surplusTitle;
}
