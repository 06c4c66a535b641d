package com.fenberen.pay.google.billing;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.billingclient.api.AccountIdentifiers;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.fenberen.pay.base.IPayCallback;
import com.fenberen.pay.google.billing.local.OrderDBExecutor;
import com.fenberen.pay.google.billing.local.OrderItem;
import com.tormelin.commonlib.MmkvSpFactory;
import com.tormelin.commonlib.utils.LogUtils;
import com.tormelin.net.utils.ThreadPools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Wraps the Play Billing client for one pay screen (or one recovery pass): connects, launches the
 * in-app or subscription flow for a server order, consumes or acknowledges what was bought and
 * tells the OnPlayBillingListener. With a ProcessInterface set, a connection instead consumes the
 * purchases still owned and then calls complete().
 */
public class PlayBillingManager implements PurchasesUpdatedListener {
    private static final int MAX_RETRY_TIME = 3;

    private final Context context;
    private BillingClient billingClient;
    private OnPlayBillingListener listener;
    private ProcessInterface fixProcessInterface;
    private IPayCallback payCallback;

    private PlayBillingManager(Context context) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public static PlayBillingManager create(Context context) {
        return new PlayBillingManager(context);
    }

    public void registerOnPlayBillingListener(OnPlayBillingListener listener) {
        this.listener = listener;
    }

    public void unregisterOnPlayBillingListener() {
        this.listener = null;
    }

    public void setFiXProcessInterface(ProcessInterface processInterface) {
        this.fixProcessInterface = processInterface;
    }

    public void setPayCallback(IPayCallback callback) {
        this.payCallback = callback;
    }

    public void startDataSourceConnections() {
        if (billingClient == null) {
            billingClient = BillingClient.newBuilder(context).enablePendingPurchases().setListener(this).build();
        }
        if (billingClient.isReady()) {
            onSetupSuccess();
            return;
        }
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                report(99990020L, wrapBillResult(billingResult));
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    onSetupSuccess();
                } else {
                    error(billingResult, null);
                    ProcessInterface fix = fixProcessInterface;
                    if (fix != null) {
                        fix.complete();
                    }
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                if (listener != null) {
                    listener.onBillingServiceDisconnected();
                }
                ProcessInterface fix = fixProcessInterface;
                if (fix != null) {
                    fix.complete();
                }
            }
        });
    }

    public void endDataSourceConnections() {
        if (billingClient != null) {
            billingClient.endConnection();
            billingClient = null;
        }
    }

    private void onSetupSuccess() {
        if (listener != null) {
            listener.onBillingSetupSuccess();
        }
        if (fixProcessInterface != null) {
            consumeOwnedPurchases();
        }
    }

    /** Recovery: consumes every owned in-app purchase, then lets the fix process submit orders. */
    private void consumeOwnedPurchases() {
        final ProcessInterface fix = fixProcessInterface;
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
                (billingResult, purchases) -> {
                    List<Purchase> toConsume = new ArrayList<>();
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                        for (Purchase p : purchases) {
                            if (p.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                toConsume.add(p);
                            }
                        }
                    }
                    if (toConsume.isEmpty()) {
                        fix.complete();
                        return;
                    }
                    AtomicInteger left = new AtomicInteger(toConsume.size());
                    for (Purchase p : toConsume) {
                        ThreadPools.getPool().execute(() -> {
                            backUpPurchaseDataToDb(p);
                            OrderDBExecutor.getInstance().markOrderStateByOrderToken(OrderDBExecutor.STATE_CONSUMING, p.getPurchaseToken());
                            billingClient.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(p.getPurchaseToken()).build(), (result, token) -> {
                                int code = result.getResponseCode();
                                ThreadPools.getPool().execute(() -> {
                                    if (code == BillingClient.BillingResponseCode.OK || code == BillingClient.BillingResponseCode.ITEM_NOT_OWNED) {
                                        OrderDBExecutor.getInstance().markOrderCompleteByOrderToken(token);
                                    }
                                    if (left.decrementAndGet() == 0) {
                                        fix.complete();
                                    }
                                });
                            });
                        });
                    }
                });
    }

    public void purchaseInApp(Activity activity, String sku, String orderId) {
        launch(activity, sku, BillingClient.ProductType.INAPP, orderId, null);
    }

    public void purchaseSubs(Activity activity, String sku, String orderId, String lastSku, String lastToken) {
        launch(activity, sku, BillingClient.ProductType.SUBS, orderId, lastToken);
    }

    private void launch(Activity activity, String sku, String type, String orderId, String oldToken) {
        if (billingClient == null || !billingClient.isReady()) {
            if (listener != null) {
                listener.onError(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED, BillingClient.BillingResponseCode.SERVICE_DISCONNECTED, "billing client not ready", null);
            }
            return;
        }
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(sku).setProductType(type).build());
        billingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(products).build(), (billingResult, list) -> {
            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || list == null || list.isEmpty()) {
                error(billingResult, null);
                return;
            }
            List<BillingFlowParams.ProductDetailsParams> params = new ArrayList<>();
            for (ProductDetails details : list) {
                params.add(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details).build());
            }
            BillingFlowParams.Builder builder = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(params)
                    // the server order id travels with the purchase and comes back in its identifiers
                    .setObfuscatedAccountId(orderId);
            if (!TextUtils.isEmpty(oldToken)) {
                builder.setSubscriptionUpdateParams(BillingFlowParams.SubscriptionUpdateParams.newBuilder().setOldPurchaseToken(oldToken).build());
            }
            BillingResult launchResult = billingClient.launchBillingFlow(activity, builder.build());
            Map<String, Object> ext = wrapBillResult(launchResult);
            ext.put("skuType", type);
            report(99990030L, ext);
            if (launchResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                if (listener != null) {
                    listener.onPayStart();
                }
            } else {
                error(launchResult, null);
            }
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        report(99990040L, wrapBillResult(billingResult));
        switch (billingResult.getResponseCode()) {
            case BillingClient.BillingResponseCode.OK:
                if (listener != null) {
                    listener.onPurchaseSuccess(purchases);
                }
                break;
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                if (billingClient == null) {
                    return;
                }
                billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
                        (result, owned) -> {
                            if (listener != null) {
                                listener.onPurchaseItemOwned(owned);
                            }
                        });
                break;
            case BillingClient.BillingResponseCode.USER_CANCELED:
                if (payCallback != null) {
                    payCallback.cancel();
                }
                error(billingResult, null);
                break;
            default:
                error(billingResult, null);
                break;
        }
    }

    public void consume(Purchase purchase, int hasTry) {
        if (billingClient == null) {
            return;
        }
        billingClient.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(), (result, token) -> {
            Map<String, Object> ext = wrapBillResult(result);
            ext.put("purchase", purchase.toString());
            report(99990061L, ext);
            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                if (listener != null) {
                    listener.onConsumeOrAcknowledgeSuccess(purchase);
                }
            } else if (hasTry < MAX_RETRY_TIME) {
                consume(purchase, hasTry + 1);
            } else {
                error(result, null);
            }
        });
    }

    public void acknowledge(Purchase purchase, int hasTry) {
        if (billingClient == null) {
            return;
        }
        billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(), result -> {
            Map<String, Object> ext = wrapBillResult(result);
            ext.put("purchase", purchase.toString());
            report(99990062L, ext);
            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                if (listener != null) {
                    listener.onConsumeOrAcknowledgeSuccess(purchase);
                }
            } else if (hasTry < MAX_RETRY_TIME) {
                acknowledge(purchase, hasTry + 1);
            } else {
                error(result, null);
            }
        });
    }

    private void error(BillingResult result, Throwable throwable) {
        if (payCallback != null && result.getResponseCode() != BillingClient.BillingResponseCode.USER_CANCELED) {
            payCallback.failed(result.getResponseCode(), result.getDebugMessage());
        }
        if (listener != null) {
            listener.onError(result.getResponseCode(), result.getResponseCode(), result.getDebugMessage(), throwable);
        }
    }

    private void report(long payPath, Map<String, Object> ext) {
        if (listener != null) {
            listener.onReport(payPath, ext);
        }
    }

    /** The result's code and message, for reports. */
    public static Map<String, Object> wrapBillResult(BillingResult billingResult) {
        Map<String, Object> map = new HashMap<>();
        if (billingResult != null) {
            map.put("code", billingResult.getResponseCode());
            map.put("msg", billingResult.getDebugMessage());
        }
        return map;
    }

    /**
     * Makes sure the purchase has a local row (state 1, bought) so a later pass can finish it.
     * Blocking; call off the main thread.
     */
    public static void backUpPurchaseDataToDb(Purchase purchase) {
        try {
            OrderDBExecutor executor = OrderDBExecutor.getInstance();
            if (executor.getOrderByPurchase(purchase) != null) {
                return;
            }
            OrderItem item = new OrderItem();
            item.orderId = purchase.getOrderId();
            item.sku = purchase.getProducts().isEmpty() ? "" : purchase.getProducts().get(0);
            item.purchaseToken = purchase.getPurchaseToken();
            item.purchaseInfo = purchase.getOriginalJson();
            item.signature = purchase.getSignature();
            AccountIdentifiers identifiers = purchase.getAccountIdentifiers();
            if (identifiers != null) {
                item.cdOrderId = identifiers.getObfuscatedAccountId();
            }
            // the status address of the last Google order, which the pay screen keeps
            if (MmkvSpFactory.mmkvAvailable && MmkvSpFactory.getDefaultMmkv() != null) {
                item.jumpUrl = MmkvSpFactory.getDefaultMmkv().getString("FIELD_JUMP_URL_GOOGLE", "");
            }
            item.state = OrderDBExecutor.STATE_BOUGHT;
            executor.insertOrder(item);
        } catch (Throwable e) {
            LogUtils.logThrowable(e);
        }
    }
}
