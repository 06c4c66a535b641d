package com.tormelin.beandata.pay;

import java.util.ArrayList;
import java.util.List;

public class Response_40017 {
    /** One reward the user gave: what to, when, the coins, and the action its row opens. */
    public static class RewardLog {
        public String title;
        public String time;
        public String coin;
        public String actionUrl;
    }

    public static class PageInfo {
        public int recordNum;
        public int pageIndex;
        public int pageNum;
    }

    public List<RewardLog> content = new ArrayList<>();
    public PageInfo pageinfo;
}
