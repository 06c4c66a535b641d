package com.tormelin.beandata.response;

import java.util.List;

/**
 * The app's remote configuration: action links of the shelf and reader, web page URLs, ad timing
 * and the web cache settings.
 */
public class Response_12041 {
    public static class WebCache {
        public boolean enable;
        public long cacheSize;
        public List<String> blackList;
    }

    public String bookshelfActionPointCenter;
    public String bookshelfActionPointTask;
    public String readBackShopLink;
    public String welfareCenterUrl;
    public String taskCenterUrl;
    public String localPushDefaultAction;
    public boolean pasteboardEnable;
    /** Seconds an ad entry stays frozen after a rewarded ad was watched. */
    public int watchAdFreezeTime;
    /** Longest reading interval, in seconds, counted for one page turn; 0 or less: no cap. */
    public int maxTurnpagesTimeSec;
    /** Seconds away from the app after which an ad may show again. */
    public int adShowInterval;
    /** Memory, in MB, that must be free for a video ad to be preloaded. */
    public int preloadVideoMemoryLimit;
    public WebCache webCache;

    public int getWatchAdFreezeTime() {
        return watchAdFreezeTime;
    }

    public int getMaxTurnpagesTimeSec() {
        return maxTurnpagesTimeSec;
    }
}
