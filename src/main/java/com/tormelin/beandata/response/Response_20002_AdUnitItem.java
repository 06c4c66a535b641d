package com.tormelin.beandata.response;

import com.tormelin.advertise.AdType;

public class Response_20002_AdUnitItem {
    public AdType adType;
    public String unitId;
}
