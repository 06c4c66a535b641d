package com.tormelin.beandata.pay;

import java.util.ArrayList;

/**
 * The coin packs offered for recharge (action 3703), and how long the current offer still runs.
 */
public class Response_3703 {
    public static class ChargeItem_3703 {
        public String itemId;
        public String shopItemId;
        /** Price as a whole number text, e.g. "30". */
        public String price;
        public String title;
        public String detail;
        public String extStr;
        public String tipStr;
        /** Colour of the tip, e.g. "#ebaf10"; empty for the default. */
        public String tipColor;
        public boolean canUseCoupon;
    }

    public ArrayList<ChargeItem_3703> items;
    /** Seconds the offer still runs. */
    public long remainingTime;
}
