/*
 * Fans rank answer: the ranked list, the current user's own entry, aboutFansRankUrl and
 * rewardNdaction.
 */
package com.tormelin.beandata.fans;

import java.util.List;

public class Response_400141 {
    public String aboutFansRankUrl;
    public CurrentUserFans currentUserFans;
    public List<FansRankResponse> fansRank;
    public String rewardNdaction;
}
