/*
 * Plain serializable data holder for a chapter unlock response. It carries status and message
 * text, download links, the user's balance against the amount needed, whole-book purchase and
 * ad-based options, and half-screen panel styling. It has no methods, so every field is public and
 * is read or written directly.
 */
package com.tormelin.beandata.response;

import com.tormelin.beandata.pay.SignCardEntranceInfo;

import java.util.ArrayList;

public class Action_20018_Response implements java.io.Serializable {

    public Response_20002_Admob admob;

    public int status;

    public String message;

    public String prompt;

    public String speedDescription;

    public String downloadUrl;

    public String txtDownloadUrl;

    public int userGroup;

    public ArrayList<MulityWMLInfo> pandaMulityWMLInfoList;

    public Response_20002_AdReadMode adReadMode;

    public boolean isAdReadMode;

    public int locktype; // 1免费章节解锁方式 0 普通章节解锁方式

    public int money; // 当前用户游币余额

    public int need;// 需要的余币

    /**
     * This flag is stored as received rather than computed from money and need, so nothing here
     * keeps the three values consistent with one another.
     */
    public boolean isMoneyEnough;// 余币是否足够

    public Response_20002_AmountNotEnough forAmountNotEnough;

    public boolean isWholeBookBuy; // 是否支持全本购买

    public WholeBookBuy wholeBookBuyInfo; // 全本购买信息

    public String speedDetailedDescription;

    public AdmobAdDto20018 admobAdNew;

    public HalfScreenInfo halfScreenItem;

    public boolean isDoubleGift;
    public int giftMoney;

    /**
     * 是否购买过 是否已购买了该章节 如果已购买
     */
    public boolean hasBought;

    public int uiType;

    public ChapterExclusivelyGiftResponse chapterExclusivelyGiftResponse;
    /** The button style of the half-screen charge panel (style 6). */
    public HalfScreenBtnStyle halfScreenBtn;
    public SpeedDescriptionInfo speedDescriptionNew;
    public SignCardEntranceInfo newSignCardEntranceInfo;
}
