package com.fenberen.pay.google.billing.local;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.billingclient.api.AccountIdentifiers;
import com.android.billingclient.api.Purchase;
import com.tormelin.commonlib.db.execute.ExecuteCallback;
import com.tormelin.commonlib.utils.LogUtils;
import com.tormelin.net.utils.ThreadPools;

import java.util.List;

/**
 * Keeps the local record of a Google Play purchase from the moment it is bought until the server
 * accepts its receipt, so an order cut short is finished later. Work runs on the pool; callbacks
 * come on the main thread.
 */
public class OrderFixer {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static void post(ExecuteCallback callback, Object data) {
        if (callback != null) {
            mainHandler.post(() -> callback.onComplete(data));
        }
    }

    /** Stores a bought purchase (state 1) with the server order it pays for. */
    public static void saveOrderInfo(Purchase purchase, String couponId, String configId, String cdOrderId, String jumpUrl) {
        ThreadPools.getPool().execute(() -> {
            try {
                OrderDBExecutor executor = OrderDBExecutor.getInstance();
                OrderItem item = executor.getOrderByPurchase(purchase);
                boolean isNew = item == null;
                if (isNew) {
                    item = new OrderItem();
                }
                fill(item, purchase);
                item.couponId = couponId;
                item.configId = configId;
                item.cdOrderId = cdOrderId;
                item.jumpUrl = jumpUrl;
                item.state = OrderDBExecutor.STATE_BOUGHT;
                if (isNew) {
                    executor.insertOrder(item);
                } else {
                    executor.updateOrder(item);
                }
            } catch (Throwable e) {
                LogUtils.logThrowable(e);
            }
        });
    }

    /** After consume or acknowledge: the order now only waits for the server (state 2). */
    public static void updateOrderInfo(Purchase purchase) {
        ThreadPools.getPool().execute(() -> {
            try {
                OrderDBExecutor executor = OrderDBExecutor.getInstance();
                OrderItem item = executor.getOrderByPurchase(purchase);
                if (item != null) {
                    fill(item, purchase);
                    item.state = OrderDBExecutor.STATE_COMPLETE;
                    executor.updateOrder(item);
                }
            } catch (Throwable e) {
                LogUtils.logThrowable(e);
            }
        });
    }

    public static void deleteOrderInfo(Purchase purchase) {
        ThreadPools.getPool().execute(() -> {
            OrderItem item = OrderDBExecutor.getInstance().getOrderByPurchase(purchase);
            if (item != null) {
                OrderDBExecutor.getInstance().deleteOrderSync(item);
            }
        });
    }

    public static void deleteOrderInfo(OrderItem orderItem) {
        ThreadPools.getPool().execute(() -> OrderDBExecutor.getInstance().deleteOrderSync(orderItem));
    }

    /** The callback gets the OrderItem of the purchase, or null. */
    public static void findOrderByPurchase(Purchase purchase, ExecuteCallback callback) {
        ThreadPools.getPool().execute(() -> post(callback, OrderDBExecutor.getInstance().getOrderByPurchase(purchase)));
    }

    /** The callback gets the list of orders in this state. */
    public static void findOrdersBuyState(int state, ExecuteCallback<List> callback) {
        ThreadPools.getPool().execute(() -> {
            List<OrderItem> list = OrderDBExecutor.getInstance().getOrdersByStatus(state);
            post(callback, list);
        });
    }

    private static void fill(OrderItem item, Purchase purchase) {
        item.orderId = purchase.getOrderId();
        List<String> products = purchase.getProducts();
        item.sku = products.isEmpty() ? "" : products.get(0);
        item.purchaseToken = purchase.getPurchaseToken();
        item.purchaseInfo = purchase.getOriginalJson();
        item.signature = purchase.getSignature();
        if (TextUtils.isEmpty(item.cdOrderId)) {
            AccountIdentifiers identifiers = purchase.getAccountIdentifiers();
            if (identifiers != null) {
                item.cdOrderId = identifiers.getObfuscatedAccountId();
            }
        }
    }
}
