/*
 * Fields of a buy answer, filled from raw bytes by the inherited parseData when built from a byte
 * array. ChapterViewModel's buy reads resultState and errMsg from it. When downloadUrl is not
 * empty, it downloads the chapter from there instead of normalBaseUrl plus the chapter's path.
 */
package com.tormelin.content.response;

import com.tormelin.beandata.pay.SignCardEntranceInfo;

import com.tormelin.beandata.base.BaseNdData;

import com.tormelin.beandata.response.AdmobAdDto20018;
import com.tormelin.beandata.response.ChapterExclusivelyGiftResponse;
import com.tormelin.beandata.response.Response_20002_AmountNotEnough;
import com.tormelin.beandata.response.SpeedDescriptionInfo;
import com.tormelin.beandata.response.WholeBookBuy;

public class BuyResponse extends BaseNdData {
    public SignCardEntranceInfo NewSignCardEntranceInfo;
    public AdmobAdDto20018 admobAdNew;
    public ChapterExclusivelyGiftResponse chapterExclusivelyGiftResponse;
    public String downloadUrl;
    public String errMsg;
    public Response_20002_AmountNotEnough forAmountNotEnough;
    public int giftMoney;
    public String message;
    public int money;
    public String speedDescription;
    public SpeedDescriptionInfo speedDescriptionNew;
    public int status;
    public int userGroup;
    public WholeBookBuy wholeBookBuyInfo;

    public BuyResponse() {
    }

    /**
     * Parses as the object is built; the no-argument form leaves every field at its default.
     */
    public BuyResponse(byte[] data) {
        parseData(data);
    }
}
