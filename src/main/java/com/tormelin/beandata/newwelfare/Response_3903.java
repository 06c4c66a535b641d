package com.tormelin.beandata.newwelfare;

public class Response_3903 {
    public String dayTaskContent;
}
