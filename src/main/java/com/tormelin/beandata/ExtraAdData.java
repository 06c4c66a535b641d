package com.tormelin.beandata;

public class ExtraAdData {
    public String extraAdBlackRemark;
    public String extraAdLink;
    public boolean extraAdRemark;
    public boolean hasExtraAd;
}
