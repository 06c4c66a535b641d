// Stand-in for the Adjust SDK (com.adjust.sdk, not served by the registry): a Play Store
// subscription as tracked.
package com.adjust.sdk;

public class AdjustPlayStoreSubscription {
    public final long price;
    public final String currency;
    public final String sku;
    public final String orderId;
    public final String signature;
    public final String purchaseToken;
    public long purchaseTime;

    public AdjustPlayStoreSubscription(long price, String currency, String sku, String orderId, String signature, String purchaseToken) {
        this.price = price;
        this.currency = currency;
        this.sku = sku;
        this.orderId = orderId;
        this.signature = signature;
        this.purchaseToken = purchaseToken;
    }

    public void setPurchaseTime(long time) {
        this.purchaseTime = time;
    }
}
