package com.tormelin.beandata;

public class ReportCDData {
    public String hashMap;
    public int position;
    public long time;
    public int type;
}
