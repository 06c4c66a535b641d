package com.tormelin.beandata.read;

public class Response_500431 {
    public static class ReadTimeTask {
    }
    public static class ReturnPush {
    }
    public String returnPush;
}
