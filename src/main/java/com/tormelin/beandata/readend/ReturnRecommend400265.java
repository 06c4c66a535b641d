/*
 * Holds one recommended offer: a card, a charge item, an SVIP item, the third-party pay options,
 * its paySource, title, trackPosition and a UTC timestamp.
 */
package com.tormelin.beandata.readend;

import com.tormelin.beandata.response.StoreSvipDto;

import com.tormelin.beandata.response.Response_3708;

import com.tormelin.beandata.response.ChargeItem_3707;

import java.util.ArrayList;

import com.tormelin.beandata.response.ThirdPayInfo;

public class ReturnRecommend400265 {
    public void updateActivityLocalTime() { }
    public Response_3708.CardInfo cardInfo;
    public ChargeItem_3707 chargeItem;
    public ArrayList<ThirdPayInfo> payInfoList;
    public String paySource;
    /**
     * StoreSvipDto extends ActiveData, so this item also carries localReceiveTime and costKey.
     */
    public StoreSvipDto svipItem;
    public String title;
    public String trackPosition;
    public long utcDateTimeStamp;
}
