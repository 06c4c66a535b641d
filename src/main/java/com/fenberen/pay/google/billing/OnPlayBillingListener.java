package com.fenberen.pay.google.billing;

import com.android.billingclient.api.Purchase;

import java.util.List;
import java.util.Map;

/**
 * What PlayBillingManager tells the pay screen about a purchase flow.
 */
public interface OnPlayBillingListener {
    void onPurchaseItemOwned(List<Purchase> purchases);

    void onPurchaseSuccess(List<Purchase> purchases);

    void onPayStart();

    void onError(int responseCode, int errorCodeInGp, String errorMsg, Throwable throwable);

    void onBillingServiceDisconnected();

    void onBillingSetupSuccess();

    void onConsumeOrAcknowledgeSuccess(Purchase purchase);

    void onReport(long payPath, Map<String, Object> ext);
}
