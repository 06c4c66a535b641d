package com.tormelin.beandata.sign;

import java.util.List;

public class Response_10005 {
    /** One grant of gift money: its title, amount and the time it is valid from and until. */
    public static class GiftItem {
        public String title;
        public int gift;
        public String startTime;
        public String endTime;
    }
    public List<Response_10005.GiftItem> gifts;
    public int total;
}
