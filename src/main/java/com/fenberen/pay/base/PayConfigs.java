package com.fenberen.pay.base;

import java.util.ArrayList;
import java.util.List;

/**
 * The pay configuration the server returns for a merchant: its pay channels and recharge
 * categories.
 */
public class PayConfigs {
    public List<Channel> Channels = new ArrayList<>();
    public List<Category> Categories = new ArrayList<>();
    /** The id the pay server knows this user by. */
    public String PayUserId;
    /** Whether Huawei pay may be offered. */
    public boolean HuaWeiPay;

    /** One way to pay: its code type (12 Google Play, 15 web, 3, 14 ...), type and id at the server. */
    public static class Channel {
        public int PayCodeType;
        public int PayType;
        public int PayId;
        public String Name;
        /** The priced items of this channel. */
        public List<AmountLimit> AmountLimits = new ArrayList<>();
    }

    /** A price (Value) and the store item it buys. */
    public static class AmountLimit {
        public int Value;
        public String ItemId;
    }

    public static class Category {
        public int Id;
        public String Name;
    }
}
