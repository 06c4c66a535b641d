package com.tormelin.beandata.read;

/** The answer to a reading-time report; its nextUpdateTimeSpan (0 unless the server sets one) keeps it out of the cache, so each report reaches the server. */
public class Response_500431 extends com.tormelin.beandata.base.CacheTimeData {
    public static class ReadTimeTask {
        public int taskId;
        /** Minutes of reading the task asks for. */
        public int readMin;
        /** Points the task gives. */
        public int getPoint;
    }
    public static class ReturnPush {
        public boolean isShow;
    }
    public ReturnPush returnPush;
}
