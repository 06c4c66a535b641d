package com.tormelin.reader.net.response;

import java.util.ArrayList;

/**
 * Action 3507: one page of the user's points log, with the totals gained and spent.
 */
public class Response_3507 {
    public ArrayList<LogItem> logItems = new ArrayList<>();
    public PageInfo pageinfo;
    public int sumAdd;
    public int sumConsume;

    /**
     * One change of the points: what it was for, when, and the points (signed).
     */
    public static class LogItem {
        public String title;
        public String time;
        public String jiFen;
        public String img;
    }

    public static class PageInfo {
        public int pageIndex;
        public int pageNum;
    }
}
