package com.tormelin.beandata.sign;

import java.util.List;

public class Response_6002 {
    /**
     * One day of the weekly sign-in: whether it is today and signed, what signing gives (points,
     * money, gift money: the base gain plus the sign card's, and the extra a bonus adds); dayFlag marks past (-1), today (1) or future (2).
     */
    public static class SignItem {
        public String title;
        public boolean isLastDay;
        public boolean isToday;
        public boolean hasSigned;
        public int dayFlag;
        public int totalGainJiFen;
        public int totalGainMoney;
        public int totalGainGift;
        public int extGainJiFen;
        public int extGainMoney;
        public int extGainGift;
        public int gainJiFen;
        public int gainMoney;
        public int gainGift;
        public int signCardGainJiFen;
        public int signCardGainMoney;
        public int signCardGainGift;

        public void setTotalGainJiFen(int totalGainJiFen) {
            this.totalGainJiFen = totalGainJiFen;
        }

        public void setTotalGainMoney(int totalGainMoney) {
            this.totalGainMoney = totalGainMoney;
        }

        public void setTotalGainGift(int totalGainGift) {
            this.totalGainGift = totalGainGift;
        }
    }
    public boolean hasSigned;
    public java.util.List<SignItem> items;
}
