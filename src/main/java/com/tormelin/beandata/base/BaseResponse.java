package com.tormelin.beandata.base;

public class BaseResponse {
    public String parseData(byte[] p0) { return null; }
    public String errMsg;
    public int resultState;
}
