/*
 * Plain holder of a book's add-chapter and reward state: counts and limits, rule lines, the
 * author's greeting, the cover, ranked rewarders and top fans typed from other packages, and a
 * group id. The amounts and coin are strings, while the counts and rank are ints. The nested
 * classes are plain holders too, with no behaviour.
 */
package com.tormelin.beandata.chapterreward;

import java.util.List;

public class Response_40010 {
    public static class RewardItem {
        public int reward;
    }
    /** One rule line of the add-chapter details. */
    public static class AddMoreRule {
        public String ruleStr;
    }
    /** The author's own greeting, shown when no reader has rewarded yet. */
    public static class AnInfo {
        public String anHeadImg;
        public String anNick;
        public String message;
    }
    public String actionUrl;
    public int addMoreCount;
    public java.util.List<AddMoreRule> addMoreDetail;
    public int addMoreLimit;
    public String addRewardAmount;
    public AnInfo anInfo;
    public String bookCover;
    public java.util.List<com.tormelin.beandata.readend.TodayBookUserReward> bookUserRewards;
    public String coin;
    public int currentUserRank;
    public String rewardAmount;
    public java.util.List<RewardItem> rewards;
    public String teamAddMoreGroupId;
    public java.util.List<com.tormelin.beandata.fans.FansRankResponse> topFansRank;
}
