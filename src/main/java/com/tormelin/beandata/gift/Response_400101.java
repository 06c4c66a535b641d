package com.tormelin.beandata.gift;

import java.util.ArrayList;

import java.util.List;

public class Response_400101 {
    public String coinsBalance;
    public ArrayList<ResponseGift400101> giftList;
    public String pointsBalance;
    public java.util.List<Object> recordList;
}
