package com.tormelin.beandata.base;

public class BaseNdData {
    public String parseData(byte[] p0) { return null; }
    public int resultState;
}
