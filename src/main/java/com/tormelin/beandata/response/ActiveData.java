package com.tormelin.beandata.response;

public class ActiveData {
    public void updateLocal(long p0) { }
    public String costKey;
}
