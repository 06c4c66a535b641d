package com.tormelin.beandata.response;

public class Response_20002_AdUnitItem {
    /** Code of the SDK and ad type (1 AdMob rewarded, 2 Facebook native, ...). */
    public int adType;
    public String unitId;
}
