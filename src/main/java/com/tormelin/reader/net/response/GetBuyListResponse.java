package com.tormelin.reader.net.response;

import com.tormelin.beandata.base.BaseNdData;

import java.util.ArrayList;

/**
 * One page of the user's purchase records (read from the flat JSON body), with the record count.
 */
public class GetBuyListResponse extends BaseNdData {
    public PageInfo pageinfo;
    public ArrayList<BuyItem> items = new ArrayList<>();

    public static class PageInfo {
        public int recordNum;
        public int pageIndex;
        public int pageNum;
    }

    /**
     * One purchase: what was bought, when, what it cost, and the action that opens it.
     */
    public static class BuyItem {
        public String title;
        public String time;
        public String coin;
        public String actionUrl;
    }
}
