package com.tormelin.beandata.pay;

import java.util.LinkedList;

import com.tormelin.advertise.RewardAdvertise;

public class Response_20006 {
    public LinkedList<RewardAdvertise> items;
}
