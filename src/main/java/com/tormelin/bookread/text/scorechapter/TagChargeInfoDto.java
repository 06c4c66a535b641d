package com.tormelin.bookread.text.scorechapter;

import com.tormelin.beandata.readend.ReturnRecommend400265;
import com.tormelin.beandata.response.ChargeItem_3707;
import com.tormelin.beandata.response.Response_3708;
import com.tormelin.beandata.response.StoreSvipDto;
import com.tormelin.beandata.response.ThirdPayInfo;

import java.util.ArrayList;

/**
 * The offer shown at a chapter end: a card, a coin item or a svip item, with the pay ways and the
 * time (UTC) it ends at.
 */
public class TagChargeInfoDto {
    public String title;
    public Response_3708.CardInfo cardInfo;
    public ChargeItem_3707 chargeItem;
    public StoreSvipDto svipItem;
    public ArrayList<ThirdPayInfo> payInfoList;
    public String paySource;
    public String trackPosition;
    public long utcDateTimeStamp;

    /** Counts the offers' activity times from now. */
    public void updateActivityLocalTime() {
        updateActivityLocalTime(System.currentTimeMillis());
    }

    /** Counts the offers' activity times from localTime (when the data was fetched). */
    public void updateActivityLocalTime(long localTime) {
        if (cardInfo != null) {
            cardInfo.updateLocal(localTime);
        }
        if (chargeItem != null) {
            chargeItem.updateLocal(localTime);
        }
        if (svipItem != null) {
            svipItem.updateLocal(localTime);
        }
    }

    /** Takes the offer of a fresh recommendation. */
    public void updateRefreshData(ReturnRecommend400265 recommend) {
        if (recommend == null) {
            return;
        }
        title = recommend.title;
        cardInfo = recommend.cardInfo;
        chargeItem = recommend.chargeItem;
        svipItem = recommend.svipItem;
        payInfoList = recommend.payInfoList;
        paySource = recommend.paySource;
        trackPosition = recommend.trackPosition;
        utcDateTimeStamp = recommend.utcDateTimeStamp;
    }
}
