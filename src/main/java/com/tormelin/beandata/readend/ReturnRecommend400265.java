package com.tormelin.beandata.readend;

import java.util.ArrayList;

import com.tormelin.beandata.response.ThirdPayInfo;

public class ReturnRecommend400265 {
    public void updateActivityLocalTime() { }
    public String cardInfo;
    public String chargeItem;
    public ArrayList<ThirdPayInfo> payInfoList;
    public String paySource;
    public String svipItem;
    public String title;
    public String trackPosition;
    public long utcDateTimeStamp;
}
