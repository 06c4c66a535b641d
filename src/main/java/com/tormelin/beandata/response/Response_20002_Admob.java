package com.tormelin.beandata.response;

public class Response_20002_Admob {
    public static class AdvertiseUnit {
    }
}
