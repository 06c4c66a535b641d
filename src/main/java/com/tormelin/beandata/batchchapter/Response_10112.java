package com.tormelin.beandata.batchchapter;

import java.util.List;

/**
 * The batch chapter offer of a book from a chapter on (action 10112): the offers, the user's
 * balance and the texts of the batch buy popup.
 */
public class Response_10112 {
    public String title;
    /** The chapter the offers start from, as shown ("From chapter 12"). */
    public String startchapter;
    public List<MulityCore2Info> items;
    public int usercoins;
    public int giftmoney;
    /** Shown under the price of the selected offer. */
    public String tips;
    /** Shown when the balance does not cover the selected offer. */
    public String lesstips;
    /** Recharge link the buy button opens while the balance is short. */
    public String tochargelink;
    public String autobuytips;
    public String btnstr;
}
