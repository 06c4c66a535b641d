package com.tormelin.reader.net.json;

/**
 * Action 40046 (sign-in gift): the gift of an ordinary sign-in, and the money and gift of a
 * month-card sign-in and of the extra month card.
 */
public class Response40046 {
    public int getGiftNum;
    public int monthCardGetMoney;
    public int monthCardGetGift;
    public int monthCardExGetMoney;
    public int monthCardExGetGift;
}
