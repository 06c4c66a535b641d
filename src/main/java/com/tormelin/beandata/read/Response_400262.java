package com.tormelin.beandata.read;

public class Response_400262 {
    public static class JiFenInfo {
    }
    public String jiFenInfo;
    public int showType;
}
