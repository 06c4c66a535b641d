/*
 * Plain holder of a reward URL and a list of top fans.
 */
package com.tormelin.beandata.book;

import java.util.List;

import com.tormelin.beandata.fans.FansRankResponse;

public class FansBar {
    public String RewardUrl;
    public List<FansRankResponse> topFansRank;
}
