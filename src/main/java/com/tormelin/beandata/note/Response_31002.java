package com.tormelin.beandata.note;

import java.util.LinkedList;

import com.tormelin.advertise.RewardAdvertise;

public class Response_31002 {
    public static class PCommentEntity {
    }
    public static class Response_31002_Item {
    }
    public LinkedList<RewardAdvertise> items;
}
