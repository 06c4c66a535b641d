package com.tormelin.beandata.newwelfare;

public class Response_3901 {
    public String noviceFirstInfo;
    public String noviceSecondInfo;
}
