/*
 * Serializable bookshelf response combining a welfare package entry (ShelfBundle), a showVideo
 * switch, a watch-video task (WatchVideoItem) and a CoolingRule.
 */
package com.tormelin.beandata.shelf;

import com.tormelin.beandata.CoolingRule;

public class Response_9071 implements java.io.Serializable {
	public ShelfBundle welfarePackageInfo;
	public boolean showVideo;
	public WatchVideoItem videoTaskInfo;
	public CoolingRule coolingRule;
	
	public static class ShelfBundle{
    	public String totalStr;
    	public String bonusProportion;
		public String ndaction;
    }
	
	public static class WatchVideoItem{
		public int taskId;
		public String bookshelfWatchAd;
		public String canReceivePoints;  //"看视频、领取xx游币"
		public String notReceivePoints; // "今日奖励已领取，明日继续“            // "已领取全部奖励"
		public String link;
		public boolean hasGetReward;
		public int eachTimePoints;
		/**
		 * progress and progressAll are raw counts as sent. Showing them as a ratio, for example 2
		 * of 5, is left to callers.
		 */
		public int progress;
		public int progressAll;
		public String watchReceiveButton;
	}
}
