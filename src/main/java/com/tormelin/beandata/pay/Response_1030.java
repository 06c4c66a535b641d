/*
 * Payment page data: charge items, rules, VIP and sign card status, and a pay source.
 * setChargeItems drops every item whose itemType is 2 before storing the list, so a list stored
 * through it holds no such items. Response_1030_ChargeItem has a copy constructor that copies only
 * part of its fields.
 */
package com.tormelin.beandata.pay;

import com.tormelin.beandata.response.ChargeItemOther;

import java.io.Serializable;
import java.util.ArrayList;

public class Response_1030 {
    private ArrayList<Response_1030_ChargeItem> ChargeItems;
    public ArrayList<Response_1030_Rule> Rules;
    public Response_1030_VipCard VipCard;
    public Response_1030_SignCard SignCard;
    public String paySource;

    public void setChargeItems(ArrayList<Response_1030_ChargeItem> chargeItems) {
        // Walks backwards so a removal does not shift indices still to be visited. For item types
        // [1,2,2], index 2 is removed, then index 1, leaving [1]. A forward loop would skip the
        // second 2. The caller's list is changed in place and then stored as is.
        for (int i = chargeItems.size() - 1; i >= 0; i--) {
            if (chargeItems.get(i).itemType == 2) {
                chargeItems.remove(i);
            }
        }
        ChargeItems = chargeItems;
    }

    public ArrayList<Response_1030_ChargeItem> getChargeItems() {
        return ChargeItems;
    }

    public static class Response_1030_VipCard {
        public String ExpireDate;
        public boolean IsBuyVip;
    }

    public static class Response_1030_ChargeItem {
        public String Title;
        public String SubTitle;
        public int NeedMoney;
        public String Tip;
        public String ItemId;
        public String ShopItem;
        public int ShowCorner;

        public int originMoney;//原价显示  (主要给视频广告的代金券用的)

        /**
         * 由于两个接口， 会取交集，所以 需要加此字段
         * 0 普通， 1 vip/ 折扣券 2归档， 3 签到
         */
        public int itemType;

        public int bookMoney;

        public int giftMoney;

        public int freeDays;

        public String hWItemId;

        public int firstGiveMoney;
        public int firstGiveGift;

        //1 折扣券 2 畅读券
        public int cardType;

        //所有充值档位
        public ArrayList<ChargeItemOther> allItemIdList;

        public Response_1030_ChargeItem() {
        }

        /**
         * Copies only the first eight fields. bookMoney, giftMoney, freeDays, hWItemId, the
         * firstGive fields, cardType, originMoney and allItemIdList stay at their defaults of 0,
         * null or empty.
         */
        public Response_1030_ChargeItem(Response_1030_ChargeItem other) {
            this.NeedMoney = other.NeedMoney;
            this.Title = other.Title;
            this.SubTitle = other.SubTitle;
            this.Tip = other.Tip;
            this.ItemId = other.ItemId;
            this.ShopItem = other.ShopItem;
            this.ShowCorner = other.ShowCorner;
            this.itemType = other.itemType;
        }
    }

    public static class Response_1030_Rule implements Serializable {
        public String Title;
        public String Content;
    }

    public static class Response_1030_SignCard {
        public boolean HasMonthCard;
        public String ExpireDate;
        public String plusExpireDate;
        public String noMonthCardRemark;
    }
}
