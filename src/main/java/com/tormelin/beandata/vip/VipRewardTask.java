package com.tormelin.beandata.vip;

public class VipRewardTask {
    public String getTitle() { return null; }
    public String _title;
    public String subTitle;
}
