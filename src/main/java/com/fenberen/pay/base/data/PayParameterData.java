/*
 * Carries the parameters for creating a payment order. Device identifiers are filled in on
 * construction, and the five-argument constructor sets the core purchase fields. Every other field
 * stays null until the caller assigns it.
 */
package com.fenberen.pay.base.data;

import com.tormelin.commonlib.utils.AppSettings;
import com.tormelin.commonlib.utils.DeviceIdUtils;

import java.io.Serializable;

public class PayParameterData implements Serializable {
    /**
     * Field initializers run for both constructors, so every instance reads these identifiers from
     * AppSettings and DeviceIdUtils when it is created.
     */
    public String UniqueGuid = AppSettings.getUniqueGuid();
    public String AndroidIdForDeviceGUID = DeviceIdUtils.getAndroidId();

    public String itemId;//商品ID
    public String shopItemId;//连续包月的商品ID,非连包不填
    public String payMoney;
    public String payConfigId;
    public String couponId;
    public String orderId;
    public String lastBuyItemId;//连续包月特有参数，上次购买的itemId
    public String lastBuyToken;//连续包月特有参数，上次购买的token
    public String paySource;//活动来源
    public String customData;//扩展信息

    public PayParameterData(String itemId, String shopItemId, String payMoney, String payConfigId, String couponId) {
        this.itemId = itemId;
        this.shopItemId = shopItemId;
        this.payMoney = payMoney;
        this.payConfigId = payConfigId;
        this.couponId = couponId;
    }

    public PayParameterData() {
    }
}
