package com.tormelin.beandata.pay;

import java.util.LinkedList;

import com.tormelin.advertise.RewardAdvertise;

public class Response_3703 {
    public static class ChargeItem_3703 {
    }
    public LinkedList<RewardAdvertise> items;
    public long remainingTime;
}
