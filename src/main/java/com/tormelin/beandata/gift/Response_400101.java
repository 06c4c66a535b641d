/*
 * Gift panel answer: the coins and points balances, the list of gifts, and the list of records.
 */
package com.tormelin.beandata.gift;

import java.util.ArrayList;

import java.util.List;

public class Response_400101 {
    public int coinsBalance;
    public ArrayList<ResponseGift400101> giftList;
    public int pointsBalance;
    public ArrayList<ResponseRecord400101> recordList;
}
