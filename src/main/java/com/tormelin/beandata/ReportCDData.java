package com.tormelin.beandata;

import java.util.HashMap;

/**
 * One timing report of a page: its track position, the report type and the measured value,
 * with optional extra parameters.
 */
public class ReportCDData {
    public HashMap hashMap;
    public long position;
    public long time;
    public int type;

    public ReportCDData() {
    }

    public ReportCDData(long position, int type, long time) {
        this.position = position;
        this.type = type;
        this.time = time;
    }
}
