/*
 * Runs one Google Play purchase for a screen opened with item details in its intent. onCreate
 * validates the extras and the user, sets up the billing manager and asks PayManager to create a
 * server order. update picks out this page's result by hash code, keeps the order id and jump URL,
 * and opens the billing connection. Once setup succeeds, the in-app or subscription purchase
 * starts. The listener saves each matching purchase locally, then consumes or acknowledges it. The
 * purchase is then recorded and committed to the buy server, and its local record is deleted on
 * success. Failure paths end the screen through onError, which returns the original extras.
 */
package com.fenberen.pay.google.billing;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.AccountIdentifiers;
import com.fenberen.pay.base.GoogleRechargeObservable;
import com.fenberen.pay.base.IPayCallback;
import com.fenberen.pay.base.OrderObservable;
import com.fenberen.pay.base.PayConfigs;
import com.fenberen.pay.base.PayManager;
import com.fenberen.pay.base.data.PayCreateOrderResult;
import com.fenberen.pay.base.data.PayParameterData;
import com.fenberen.pay.google.R;
import com.fenberen.pay.google.billing.local.OrderDBExecutor;
import com.fenberen.pay.google.billing.local.OrderFixer;
import com.fenberen.pay.google.billing.local.OrderItem;
import com.tormelin.analytics.Analytics;
import com.tormelin.common.record.RecordManager;
import com.tormelin.commonlib.MmkvSpFactory;
import com.tormelin.commonlib.analytics.AnalyticsManager;
import com.tormelin.commonlib.common.PayBaseActivity;
import com.tormelin.commonlib.common.ToastHelper;
import com.tormelin.commonlib.db.execute.ExecuteCallback;
import com.tormelin.commonlib.user.UserManager;
import com.tormelin.commonlib.utils.ClickUtils;
import com.tormelin.commonlib.utils.ConfigUtil;
import com.tormelin.commonlib.utils.DebugLogUtils;
import com.tormelin.net.utils.ThreadPools;
import com.fenberen.pay.base.PayRequestCodes;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.regex.Pattern;

@Route(path = "/cd_pay_play_billing/pay")
public class GooglePlayBillingPayActivity extends PayBaseActivity implements Observer {
    /**
     * These defaults are overwritten in onCreate by intent extras, which may be null.
     */
    private String mItemId = "";
    private String mShopItemId = "";
    private String mPayMoney = "0";
    private String mConfigId = "";
    private String mCouponId = "";
    private String mLastItemId = "";
    private String mLastToken = "";
    private String mPaySource = "";
    private String customData = "";
    private String orderId;
    /**
     * Jump URL returned with the server order; it is also stored in MMKV under
     * FIELD_JUMP_URL_GOOGLE and saved with each local order.
     */
    private String jumpUrl;
    private PlayBillingManager mPlayBillingManager;
    private Purchase mPurchase;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent() == null) {
            onError();
            return;
        }

        // 防止重复进入支付页
        if (!ClickUtils.canClick(1024011, 2000)) {
            finish();
            return;
        }

        mItemId = getIntent().getStringExtra("itemId");
        mShopItemId = getIntent().getStringExtra("shopItemId");
        // A missing shopItemId, or one equal to "0" in any case, means an in-app product. Any
        // other value routes the purchase to the subscription and acknowledge path.
        if (TextUtils.isEmpty(mShopItemId) || mShopItemId.equalsIgnoreCase("0")) {
            mShopItemId = "";
        }
        mPayMoney = getIntent().getStringExtra("money");
        mConfigId = getIntent().getStringExtra("configId");
        mCouponId = getIntent().getStringExtra("couponId");
        mLastItemId = getIntent().getStringExtra("last_item_id");
        mLastToken = getIntent().getStringExtra("last_token");
        mPaySource = getIntent().getStringExtra("pay_source");
        customData = getIntent().getStringExtra("custom_data");

        // mItemId is required because purchases are later matched to it by product id.
        if (TextUtils.isEmpty(mItemId) || !checkNecessaryParam()) {
            onError();
            return;
        }

        mPlayBillingManager = PlayBillingManager.create(this);
        Security.BASE_64_ENCODED_PUBLIC_KEY = getString(R.string.google_base64EncodedPublicKey);
        // The listener is registered before createOrder, so it is in place before update opens the
        // billing connections.
        mPlayBillingManager.registerOnPlayBillingListener(mOnPlayBillingListener);

        createOrder();
    }
    
    /**
     * Requires either a logged-in user or a pay user id, plus a configured channel for pay code
     * type 12.
     */
    public boolean checkNecessaryParam() {
        var user = UserManager.getInstance().getUser();
        if (user == null && TextUtils.isEmpty(PayManager.getInstance().getPayUserId())) {
            return false;
        }

        var payConfigItem = PayManager.getInstance().getPayChannelItemByPayCodeType(12, -1);
        return payConfigItem != null;
    }

    private static Handler mCreateOrderRetryHandler = new Handler();

    private void createOrder() {
        showWait();

        // The observer is added before the request is sent. update removes it once this page's
        // result arrives, and onDestroy removes it again.
        OrderObservable.getInstance().addObserver(this);
        PayConfigs.Channel payToChannel = PayManager.getInstance().getPayChannelItemByPayCodeType(12, -1);

        // For example, package com.example.app and item gold_100 give the body
        // "com.example.app|gold_100".
        String payBody = getPackageName() + "|" + mItemId;
        if (payToChannel != null) {
            // The config id is sent as an empty string; mConfigId is used only when the local
            // order record is saved.
            PayParameterData payParameterData = new PayParameterData(mItemId, mShopItemId, mPayMoney, "", mCouponId);
            payParameterData.paySource = mPaySource;
            payParameterData.customData = customData;
            // hashCode() is passed as the caller id so that update can ignore results meant for
            // other pages.
            PayManager.getInstance().createOrder(12, payToChannel.PayType, payToChannel.PayId, payBody, payParameterData, hashCode());
        }
    }

    private int mCreateOrderRetryCount = 0;

    @Override
    public void update(Observable o, Object arg) {
        // Any other Observable ends the screen with an error.
        if (o instanceof OrderObservable) {
            try {
                var observer = (OrderObservable) o;
                PayCreateOrderResult data = observer.getOrderData();

                //只处理本页面发起的下单请求结果
                if (data.callerHashCode == hashCode()) {
                    observer.deleteObserver(this);
                    orderId = data.Parameter;
                    jumpUrl = data.JumpUrl;

                    // handleStartPurchase checks both values again before buying, so an order
                    // missing either one cannot reach Play.
                    if (TextUtils.isEmpty(jumpUrl) || TextUtils.isEmpty(orderId)) {
                        Analytics.reportError("PayBizError", "请求订单失败", "", RecordManager.getInstance().dumpRecords(), "", null);
                        onError();
                        hideWait();
                        return;
                    }

                    MmkvSpFactory.getDefaultMmkv().putString("FIELD_JUMP_URL_GOOGLE", jumpUrl);
                    reportPayPathOnActivity(99990010L, null);
                    // The purchase itself starts from onBillingSetupSuccess, not here.
                    mPlayBillingManager.startDataSourceConnections();
                }
            } catch (Throwable e) {
                onError();
            }
        } else {
            onError();
        }
    }

    /**
     * Runs only from the buy server's success callback: it notifies recharge observers, returns
     * RESULT_OK and closes the screen.
     */
    private void rechargeSuccess() {
        hideWait();
        GoogleRechargeObservable.getInstance().notifyGoogleRechargeSuccess();
        setResult(RESULT_OK);
        ToastHelper.enqueueShortResource(R.string.pay_success);
        finish();
    }

    private OnPlayBillingListener mOnPlayBillingListener = new OnPlayBillingListener() {

        @Override
        public void onPurchaseItemOwned(List<Purchase> purchases) {
            if (mPlayBillingManager == null) {
                return;
            }

            showWait();
            // The wait view is shown again and its hiding is scheduled after 5000 ms.
            delayHideWait(5000L);
            boolean is_purchase_resulet = false;
            if (purchases != null) {
                for (Purchase purchase : purchases) {
                    for (String sku : purchase.getProducts()) {
                        // Product ids are compared without regard to case, and each matching
                        // product id in a purchase triggers one consumePurchaseItem call.
                        if (mItemId.equalsIgnoreCase(sku)) {
                            AccountIdentifiers mAccountIdentifiers = purchase.getAccountIdentifiers();
                            String strOrderID = "";
                            if (mAccountIdentifiers != null) {
                                strOrderID = mAccountIdentifiers.getObfuscatedAccountId();
                            }

                            if (!TextUtils.isEmpty(strOrderID)) {
                                orderId = strOrderID;
                            }
                            consumePurchaseItem(purchase);
                            is_purchase_resulet = true;
                        }
                    }
                }
            }

            // When nothing matches, the screen closes without calling setResult, so the caller
            // receives the default canceled result.
            if (!is_purchase_resulet) {
                hideWait();
                finish();
            }
        }

        @Override
        public void onPurchaseSuccess(List<Purchase> purchases) {
            // A config switch abandons the flow after payment, leaving the stored order to be
            // completed by order fixing, as the toast says.
            if (ConfigUtil.getInstance().isForceAbortAfterPurchase()) {
                ToastHelper.enqueueShortText("测试情况，订单强制异常退出。由补单完成订单流程");
                GooglePlayBillingPayActivity.this.onError();
                return;
            }

            showWait();
            delayHideWait(5000L);
            boolean is_purchase_resulet = false;

            if (purchases != null) {
                for (Purchase purchase : purchases) {
                    for (String sku : purchase.getProducts()) {
                        if (mItemId.equalsIgnoreCase(sku)) {
                            consumePurchaseItem(purchase);
                            is_purchase_resulet = true;
                        }
                    }
                }
            }

            if (!is_purchase_resulet) {
                hideWait();
                finish();
            }
        }

        @Override
        public void onPayStart() {
            hideWait();
        }

        @Override
        public void onError(int responseCode, int errorCodeInGp, String errorMsg, Throwable throwable) {
            // Errors with a message are reported along with the Play services package version. A
            // failure to read the package info is ignored, and the report is sent without it.
            if (!TextUtils.isEmpty(errorMsg)) {
                var map = new HashMap<String, Object>();
                map.put("bizPayErrCode", errorCodeInGp);
                try {
                    PackageInfo packageInfo = getPackageManager().getPackageInfo("com.google.android.gms", 0);
                    Map<String, Object> serviceInfo = new HashMap<>();
                    serviceInfo.put("versionName", packageInfo.versionName);
                    serviceInfo.put("versionCode", packageInfo.versionCode);

                    map.put("bizGooglePayServiceInfo", JSON.toJSONString(serviceInfo));
                } catch (Throwable e) {
                }

                Analytics.reportError("PayBizError", errorMsg, Log.getStackTraceString(throwable), RecordManager.getInstance().dumpRecords(), "", map);
            }

            int code;
            // Only response code 5 maps to PayRequestCodes.PAY_ERROR_CODE; every other code ends
            // the screen with -1.
            if (responseCode == 5) {
                code = PayRequestCodes.PAY_ERROR_CODE;
            } else {
                code = -1;
            }

            GooglePlayBillingPayActivity.this.onError(code);
        }

        @Override
        public void onBillingServiceDisconnected() {
            GooglePlayBillingPayActivity.this.onError();
        }

        @Override
        public void onBillingSetupSuccess() {
            handleStartPurchase();
        }

        @Override
        public void onConsumeOrAcknowledgeSuccess(Purchase purchase) {
            GooglePlayBillingPayActivity.this.onConsumeOrAcknowledgeSuccess(purchase);
        }

        @Override
        public void onReport(long payPath, Map<String, Object> ext) {
            reportPayPathOnActivity(payPath, ext);
        }
    };

    /**
     * Both checks guard against billing setup finishing before a usable server order exists. An
     * empty shopItemId buys an in-app product; otherwise a subscription is bought, passing the
     * last bought item and token.
     */
    private void handleStartPurchase() {
        if (TextUtils.isEmpty(jumpUrl) || TextUtils.isEmpty(orderId)) {
            onError();
            return;
        }

        if (TextUtils.isEmpty(mShopItemId)) {
            mPlayBillingManager.purchaseInApp(this, mItemId, orderId);
        } else {
            Map<String, String> eventMap = new HashMap<String, String>();
            eventMap.put("subscriber_id", PayManager.getInstance().getPayUserId());
            AnalyticsManager.getInstance().logEvent("IDENTITY_SUBSCRIBE", eventMap);
            mPlayBillingManager.purchaseSubs(this, mItemId, orderId, mLastItemId, mLastToken);
        }
    }

    /**
     * Runs after a consume or acknowledge, and directly for subscriptions that are already
     * acknowledged. It updates the local order, records an ext_info string with the server, then
     * commits the encoded purchase to the buy server. Success deletes the local record and closes
     * with RESULT_OK; failure or cancel goes to onError.
     */
    public void onConsumeOrAcknowledgeSuccess(Purchase purchase) {
        if (ConfigUtil.getInstance().isForceAbortAfterConsume()) {
            ToastHelper.enqueueShortText("测试情况，订单强制异常退出。由补单完成订单流程");
            onError();
            return;
        }

        OrderFixer.updateOrderInfo(purchase);

        AccountIdentifiers accountIdentifiers = purchase.getAccountIdentifiers();
        String ext_info = "";
        String cd_order_id = "";
        if (accountIdentifiers != null) {
            cd_order_id = accountIdentifiers.getObfuscatedAccountId();
            if (!TextUtils.isEmpty(cd_order_id)) {
                //需要存储的三个Key信息。
                ext_info = purchase.getOriginalJson() + "|" + purchase.getSignature() + "|" + cd_order_id;
                ext_info = Base64.encodeToString(ext_info.getBytes(), Base64.NO_WRAP);
            }
        }

        if (TextUtils.isEmpty(ext_info)) {
            // Fallback when the purchase carries no identifier: the third field is purchase.getOrderId().
            // For example, fields "x", "y", "z" are sent as Base64 of "x|y|z".
            ext_info = purchase.getOriginalJson() + "|" + purchase.getSignature() + "|" + purchase.getOrderId();
            ext_info = Base64.encodeToString(ext_info.getBytes(), Base64.NO_WRAP);
        }

        PayManager.commitGoogleOrderRecord(ext_info, mCouponId);

        String pay_temp_parms = purchase.getOriginalJson();
        String pay_sign_parms = purchase.getSignature();
        pay_temp_parms = Base64.encodeToString(pay_temp_parms.getBytes(), Base64.NO_WRAP);
        pay_sign_parms = Base64.encodeToString(pay_sign_parms.getBytes(), Base64.NO_WRAP);
        // These final copies let the anonymous callbacks below capture the encoded values.
        final String pay_temp_parms_encode = pay_temp_parms;
        final String pay_sign_parms_encode = pay_sign_parms;

        IPayCallback temp = new IPayCallback() {

            @Override
            public void success() {
                OrderFixer.deleteOrderInfo(purchase);
                rechargeSuccess();
            }

            @Override
            public void failed(int code, String msg) {
                onError();
            }

            @Override
            public void cancel() {
                onError();
            }
        };

        //cd订单号为空,从本地订单记录中取
        if (TextUtils.isEmpty(cd_order_id)) {
            // A stored order supplies its own jump URL and cdOrderId in place of this screen's
            // values; if no stored order is found, the flow ends in onError.
            OrderFixer.findOrderByPurchase(purchase, new ExecuteCallback() {

                @Override
                public void onComplete(Object data) {
                    if (data instanceof OrderItem) {
                        var orderItem = (OrderItem) data;
                        PayManager.commitToBuyServer(orderItem.jumpUrl,
                                purchase.getOrderId(), orderItem.cdOrderId, pay_temp_parms_encode,
                                pay_sign_parms_encode, temp);
                    } else {
                        onError();
                    }
                }
            });
        } else {
            // With an account id present, this screen's jumpUrl is used, and the step is reported
            // as path 99990065 with the purchase and encoded signature.
            HashMap<String, Object> ext = new HashMap<>();
            ext.put("purchase", purchase.toString());
            ext.put("signature", pay_sign_parms_encode);
            reportPayPathOnActivity(99990065L, ext);
            PayManager.commitToBuyServer(jumpUrl, purchase.getOrderId(), cd_order_id, pay_temp_parms_encode, pay_sign_parms_encode, temp);
        }
    }

    private void facebookLog(Purchase purchase) {
        Map<String, String> eventMap = new HashMap<String, String>();
        // The price comes from getPriceFromString and is always labelled USD.
        eventMap.put("price", String.valueOf(getPriceFromString()));
        eventMap.put("currency", "USD");
        AnalyticsManager.getInstance().logEvent(this, "TYPE_PURCHASE", eventMap);
        if (ConfigUtil.getInstance().isDebugLogEnabled()) {
            DebugLogUtils.log("========================facebook 订单统计结束=");
        }
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Removing the observer and listener, and ending connections, keeps callbacks from
        // reaching a finished screen; path 99990099 is reported on every destroy.
        OrderObservable.getInstance().deleteObserver(this);
        PlayBillingManager mPlayBillingManager = this.mPlayBillingManager;
        if (mPlayBillingManager != null) {
            mPlayBillingManager.unregisterOnPlayBillingListener();
            this.mPlayBillingManager.endDataSourceConnections();
        }

        reportPayPathOnActivity(99990099L, null);
        super.onDestroy();
    }

    /**
     * Saves the purchase locally first. For in-app items, it marks the order state 3 and consumes
     * the purchase. For subscriptions in purchase state 1, it marks state 4 and acknowledges, or
     * goes straight to the commit if already acknowledged. Subscriptions in any other state are
     * only reported.
     */
    private void consumePurchaseItem(Purchase purchase) {
        facebookLog(purchase);
        // A non-empty account id on the purchase takes precedence over this screen's orderId as
        // the stored order number.
        String order_number = orderId;
        AccountIdentifiers accountIdentifiers = purchase.getAccountIdentifiers();
        if (accountIdentifiers != null) {
            String temp_order = accountIdentifiers.getObfuscatedAccountId();
            if (!TextUtils.isEmpty(temp_order)) {
                order_number = temp_order;
            }
        }
        // The record is saved before consume or acknowledge starts, so it exists when their
        // success path later updates or deletes it.
        OrderFixer.saveOrderInfo(purchase, mCouponId, mConfigId, order_number, jumpUrl);

        String skuType;
        Map<String, Object> ext = new HashMap<>();
        if (TextUtils.isEmpty(mShopItemId)) {
            // 购买完成后普通商品处理:进行中
            logPurchaseEvent(purchase, "inapp");
            skuType = "inapp";
            ext.put("skuType", skuType);
            ext.put("isAcknowledged", false);

            var billingManager = mPlayBillingManager;
            if (billingManager != null) {
                // The state mark runs on a pool thread, so it is not ordered relative to the
                // consume call below.
                ThreadPools.getPool().execute(new Runnable() {

                    @Override
                    public void run() {
                        OrderDBExecutor.getInstance().markOrderStateByOrderToken(3, purchase.getPurchaseToken());
                    }
                });

                billingManager.consume(purchase, 0);
            }

        } else {
            logPurchaseEvent(purchase, "subs");
            // 购买完成后续包处理:进行中
            skuType = "subs";

            ext.put("skuType", skuType);
            ext.put("isAcknowledged", purchase.isAcknowledged());
            int purchaseState = purchase.getPurchaseState();
            // 1: 已购买
            boolean isPurchased = purchaseState == 1;
            ext.put("purchaseState", isPurchased);

            if (isPurchased) {
                if (!purchase.isAcknowledged()) {
                    var billingManager = mPlayBillingManager;
                    if (billingManager != null) {
                        // This branch uses the single executor rather than the general pool used
                        // for in-app items.
                        ThreadPools.getSingleExecutor().execute(new Runnable() {

                            @Override
                            public void run() {
                                OrderDBExecutor.getInstance().markOrderStateByOrderToken(4, purchase.getPurchaseToken());
                            }
                        });
                        mPlayBillingManager.acknowledge(purchase, 0);
                    }
                } else {
                    onConsumeOrAcknowledgeSuccess(purchase);
                }
            }
        }

        reportPayPathOnActivity(99990060L, ext);
    }

    /**
     * Every report carries the current order, item, coupon and jump URL, with payPath as position.
     * ext entries are added last and override keys with the same name.
     */
    private void reportPayPathOnActivity(long payPath, Map<String, Object> ext) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("cdOrderId", orderId);
        map.put("itemId", mItemId);
        map.put("shopItemId", mShopItemId);
        map.put("couponId", mCouponId);
        map.put("position", payPath);
        map.put("jumpUrl", jumpUrl);
        if (!(ext == null || ext.isEmpty())) {
            map.putAll(ext);
        }
        Analytics.reportEvent("CdGooglePayPath", map);
    }

    /**
     * Callers pass the literals "inapp" or "subs"; any value other than "inapp" logs the
     * subscription event.
     */
    private void logPurchaseEvent(Purchase purchase, String productType) {
        String uid = "";
        try {
            uid = PayManager.getInstance().getPayUserId();
        } catch (Throwable e) {
        }

        String price = String.valueOf(getPriceFromString());
        String purchaseJson = purchase.getOriginalJson();
        String signature = purchase.getSignature();

        Map<String, String> params = new HashMap<String, String>();
        params.put("name", "");
        params.put("userId", uid);
        params.put("price", price);
        params.put("currency", "USD");
        params.put("purchaseOriginJson", purchaseJson);
        params.put("signature", signature);
        params.put("gpOrderId", purchase.getOrderId());
        params.put("purchaseToken", purchase.getPurchaseToken());

        if (productType == "inapp") {
            AnalyticsManager.getInstance().logEvent(this, "TYPE_PURCHASE_INAPP", params);
        } else {
            AnalyticsManager.getInstance().logEvent(this, "TYPE_PURCHASE_SUBSCRIBE", params);
        }
    }

    /**
     * Parses mPayMoney as a double. If that throws, it strips every non-digit character and parses
     * again, and it returns 0.0 if both fail, including for null. For example, "4.99" gives 4.99
     * directly, and "USD 5" fails the first parse, becomes "5" and gives 5.0.
     */
    private double getPriceFromString() {
        double price = 0.0;
        try {
            price = Double.valueOf(mPayMoney);
        } catch (Throwable e) {
            try {
                price = Float.valueOf(Pattern.compile("[^0-9]").matcher(mPayMoney).replaceAll("").trim());
            } catch (Throwable ex) {
            }
        }

        return price;
    }

    private void onError() {
        onError(-1);
    }

    /**
     * Every failure hides the wait view, shows a toast and returns the request extras with
     * pay_code "12". The result code is -1 unless a billing error supplied another.
     */
    private void onError(int responseCode) {
        hideWait();
        ToastHelper.enqueueShortResource(R.string.pay_failed);
        Intent intent = new Intent();
        intent.putExtra("itemId", mItemId);
        intent.putExtra("couponId", mCouponId);
        intent.putExtra("shopItemId", mShopItemId);
        intent.putExtra("money", mPayMoney);
        intent.putExtra("pay_code", "12");
        setResult(responseCode, intent);
        finish();
    }

    @Override
    public void onRestoreInstanceState(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onRestoreInstanceState(savedInstanceState, persistentState);
    }
}
