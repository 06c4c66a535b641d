package com.fenberen.pay.google.billing.local;

import android.text.TextUtils;

import com.android.billingclient.api.AccountIdentifiers;
import com.android.billingclient.api.Purchase;
import com.tormelin.commonlib.ContextHolder;
import com.tormelin.commonlib.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Blocking access to the order table; callers run it off the main thread.
 */
public class OrderDBExecutor {
    /** Bought, neither consumed nor acknowledged yet. */
    public static final int STATE_BOUGHT = 1;
    /** Consumed or acknowledged; waits for the server to accept the receipt. */
    public static final int STATE_COMPLETE = 2;
    public static final int STATE_CONSUMING = 3;
    public static final int STATE_ACKNOWLEDGING = 4;

    private static volatile OrderDBExecutor instance;

    public static OrderDBExecutor getInstance() {
        if (instance == null) {
            synchronized (OrderDBExecutor.class) {
                if (instance == null) {
                    instance = new OrderDBExecutor();
                }
            }
        }
        return instance;
    }

    private OrderDao dao() {
        return OrderDatabase.getInstance(ContextHolder.getAppContext()).orderDao();
    }

    public int markOrderStateByOrderToken(int state, String purchaseToken) {
        try {
            return dao().updateOrderStateByToken(purchaseToken, state);
        } catch (Throwable e) {
            LogUtils.logThrowable(e);
            return 0;
        }
    }

    public int markOrderCompleteByOrderToken(String purchaseToken) {
        return markOrderStateByOrderToken(STATE_COMPLETE, purchaseToken);
    }

    /** The row of this purchase: by its Google order id, else by the server order id it carries. */
    public OrderItem getOrderByPurchase(Purchase purchase) {
        try {
            OrderItem item = null;
            if (!TextUtils.isEmpty(purchase.getOrderId())) {
                item = dao().getOrderItemByGPOrderId(purchase.getOrderId());
            }
            AccountIdentifiers identifiers = purchase.getAccountIdentifiers();
            if (item == null && identifiers != null && !TextUtils.isEmpty(identifiers.getObfuscatedAccountId())) {
                item = dao().getOrderItemByCDOrderId(identifiers.getObfuscatedAccountId());
            }
            return item;
        } catch (Throwable e) {
            LogUtils.logThrowable(e);
            return null;
        }
    }

    public List<OrderItem> getOrdersByStatus(int state) {
        try {
            return dao().getOrderListByStatus(state);
        } catch (Throwable e) {
            LogUtils.logThrowable(e);
            return new ArrayList<>();
        }
    }

    public List<OrderItem> getOrdersNotCompleted() {
        try {
            return dao().getOrderListNotInStatus(STATE_COMPLETE);
        } catch (Throwable e) {
            LogUtils.logThrowable(e);
            return new ArrayList<>();
        }
    }

    public List<OrderItem> getAll() {
        try {
            return dao().getAll();
        } catch (Throwable e) {
            LogUtils.logThrowable(e);
            return new ArrayList<>();
        }
    }

    public long insertOrder(OrderItem item) {
        return dao().insert(item);
    }

    public void updateOrder(OrderItem item) {
        dao().update(item);
    }

    public void deleteOrderSync(OrderItem item) {
        try {
            dao().delete(item);
        } catch (Throwable e) {
            LogUtils.logThrowable(e);
        }
    }
}
