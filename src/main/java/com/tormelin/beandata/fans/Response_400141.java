package com.tormelin.beandata.fans;

public class Response_400141 {
    public String aboutFansRankUrl;
    public String currentUserFans;
    public String fansRank;
    public String rewardNdaction;
}
