package com.tormelin.beandata.chapterreward;

import java.util.List;

public class Response_40010 {
    public static class RewardItem {
        public int reward;
    }
    public String actionUrl;
    public int addMoreCount;
    public java.util.List<Object> addMoreDetail;
    public String addMoreLimit;
    public String addRewardAmount;
    public String anInfo;
    public String bookCover;
    public boolean bookUserRewards;
    public String coin;
    public int currentUserRank;
    public String rewardAmount;
    public java.util.List<RewardItem> rewards;
    public String teamAddMoreGroupId;
    public java.util.List<Object> topFansRank;
}
