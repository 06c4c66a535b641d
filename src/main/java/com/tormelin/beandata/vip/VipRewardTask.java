package com.tormelin.beandata.vip;

/** The VIP reward task row; link is the action a tap runs. */
public class VipRewardTask {
    public String title;
    public String _title;
    public String subTitle;
    public String link;

    public String getTitle() {
        return title;
    }
}
