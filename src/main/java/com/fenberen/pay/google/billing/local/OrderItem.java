package com.fenberen.pay.google.billing.local;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.alibaba.fastjson.JSON;

/**
 * One Google Play order kept on the device until the server has accepted its receipt.
 * state: 1 bought, 3 being consumed, 4 being acknowledged, 2 consumed or acknowledged and waiting
 * for the server.
 */
@Entity(tableName = "t_google_order_v3")
public class OrderItem {
    @PrimaryKey(autoGenerate = true)
    public long id;
    // Google Play order id
    public String orderId;
    public String sku;
    public String purchaseToken;
    // the purchase's original JSON, the receipt sent to the server
    public String purchaseInfo;
    public String signature;
    public String itemType;
    public String couponId;
    public String configId;
    // the server's (CD) order id
    public String cdOrderId;
    // where the receipt is submitted
    public String jumpUrl;
    public int state;

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
