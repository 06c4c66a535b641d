/*
 * Runs a started service that makes one repair pass over Google Play purchases, one step after
 * another. It connects, queries and consumes valid one-time purchases, queries and acknowledges
 * valid subscriptions, and reports both purchase histories. It then replays unfinished orders from
 * the local order table and commits purchased ones through PayManager. Steps chain through goStep,
 * which keeps them off the main thread because each processing step blocks on a CountDownLatch
 * until the billing callbacks it started have counted down. The handler ends the pass through
 * exitFix on a 60-second timeout, a setup failure or the end of the chain, and onDestroy then
 * closes the billing connection. The fixing flag and startFixParams are shared across the pass,
 * and the start extras are attached to every event it reports.
 */
package com.fenberen.pay.google.billing.local;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchaseHistoryParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.fenberen.pay.base.PayManager;
import com.fenberen.pay.google.billing.ConverterUtils;
import com.fenberen.pay.google.billing.PlayBillingManager;
import com.fenberen.pay.google.billing.Security;
import com.tormelin.analytics.Analytics;
import com.tormelin.commonlib.AppEnv;
import com.tormelin.commonlib.common.BinderService;
import com.tormelin.commonlib.StyleChangeListener;
import com.tormelin.commonlib.MmkvSpFactory;
import com.tormelin.commonlib.utils.LogUtils;
import com.tormelin.net.utils.ThreadPools;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;


import org.json.JSONException;

/**
 * 修复未完成的 Google Play 订单：查询未消耗、未确认的购买并补单上报，
 * 启动参数来自 intent 的 extras
 */
public class FixOrderService extends BinderService implements GooglePayReporter {
    /**
     * The 1xx codes and 400 are handler messages that end the pass; the 2xx codes are steps run by
     * goStep.
     */
    private static final int MSG_TOO_LONG = 100;//运行太长了
    private static final int MSG_SET_UP_ERROR = 101;
    private static final int MSG_DISCONNECTED = 102;
    private static final int MSG_SEARCH_INAPP = 200;
    private static final int MSG_CONSUME_INAPP = 201;
    private static final int MSG_SEARCH_SUB = 202;
    private static final int MSG_ACKNOWLEDGE_SUB = 203;
    private static final int MSG_HISTORY_INAPP = 204;
    private static final int MSG_HISTORY_SUB = 205;
    private static final int MSG_CALL_BACK_DB = 206;
    private static final int MSG_END_PROCESS = 400;
    /**
     * Created in onCreate on the main thread; it only receives the messages that end the pass.
     */
    private FixOrderServiceHandler handler;
    /**
     * Nulled in onDestroy; the billing step methods check it first and return early once it is
     * gone.
     */
    private BillingClient mBillingClient;
    /**
     * Set in startFix and cleared only in exitFix, so start commands that arrive during a pass are
     * ignored.
     */
    private boolean fixing = false;
    /**
     * Retry ceiling for consume and acknowledge: hasTry starts at 0 and a retry happens while
     * hasTry < 3, so a purchase gets at most four attempts.
     */
    private int MAX_RETRY_TIME = 3;
    /**
     * Extras from the starting intent; fixStartPosition is read from them, and all of them are
     * copied into every reported event.
     */
    Bundle startFixParams;

    @Override
    protected IBinder createBinder() {
        // No binder is returned, so the service does its work only through start commands.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The builder needs a purchases-updated listener and pending-purchase support to build;
        // the listener is empty because the pass only queries existing purchases and never
        // launches a purchase flow.
        mBillingClient = BillingClient.newBuilder(this.getApplicationContext())
                .enablePendingPurchases()
                .setListener(new PurchasesUpdatedListener() {
                    @Override
                    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {

                    }
                }).build();
        handler = new FixOrderServiceHandler(this);
        // Hard 60-second cap: if the chain has not ended by then, MSG_TOO_LONG ends the pass
        // anyway.
        handler.sendEmptyMessageDelayed(MSG_TOO_LONG, 60 * 1000);
    }

    @Override
    public void onDestroy() {
        // Drops the pending timeout so it cannot fire against a destroyed service.
        handler.removeMessages(MSG_TOO_LONG);
        try {
            if (mBillingClient != null) {
                final BillingClient client = this.mBillingClient;
                // endConnection runs on a pool thread while the field is cleared at once, so later
                // step calls see null and return; the closing event is reported only when a client
                // was still held.
                ThreadPools.getPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        client.endConnection();
                    }
                });
                mBillingClient = null;
                reportPayPathOnFixService(99990099, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent starts no pass; the return value is left to BinderService.
        if (null != intent) {
            startFix(intent.getExtras());
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private static class FixOrderServiceHandler extends Handler {

        /**
         * Weak reference so queued messages such as the 60-second timeout do not keep a destroyed
         * service alive.
         */
        private final WeakReference<FixOrderService> mService;

        public FixOrderServiceHandler(FixOrderService service) {
            mService = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case MSG_TOO_LONG:
                case MSG_SET_UP_ERROR:
                case MSG_DISCONNECTED:
                // All four codes end the pass the same way; falling through into default only
                // breaks.
                case MSG_END_PROCESS: {
                    if (null != mService.get()) {
                        mService.get().exitFix();
                    }
                }
                default:
                    break;
            }
        }
    }

    private void exitFix() {
        // Clearing fixing before stopSelf lets a start command that arrives before destruction
        // begin a new pass.
        fixing = false;
        stopSelf();
    }

    private void startFix(Bundle bundle) {
        // Guards against overlapping passes; the bundle of an ignored start is dropped, not
        // queued.
        if (fixing) {
            return;
        }
        startFixParams = bundle;
        Map<String, Object> map = new HashMap<>();
        map.put("code", fixing ? 1 : 0);
        // The start event is reported before fixing is set, with the new extras already attached.
        reportPayPathOnFixService(99990091, map);
        fixing = true;
        // Connection setup runs on the pool because onStartCommand is called on the main thread.
        ThreadPools.getPool().execute(new Runnable() {
            @Override
            public void run() {
                doFix();
            }
        });
    }

    private void doFix() {
        // Stays empty when the service was started without extras.
        String position = "";
        if (startFixParams != null) {
            position = startFixParams.getString("fixStartPosition");
        }
        instantiateAndConnectToPlayBillingService(position);
    }

    /**
     * 连接 Google Play，无法发起连接时直接结束修复。
     */
    private void instantiateAndConnectToPlayBillingService(String position) {
        // connectToPlayBillingService returns false both when the client is gone and when it is
        // already ready, so either case ends the pass at once.
        if (!connectToPlayBillingService(position)) {
            handler.sendEmptyMessage(MSG_SET_UP_ERROR);
        }
    }

    /**
     * 搜索商品
     */
    private void searchInAppProduct() {
        if (mBillingClient == null) {
            return;
        }
        QueryPurchasesParams objQueryBuilder = QueryPurchasesParams.newBuilder()
                .setProductType("inapp")
                .build();
        mBillingClient.queryPurchasesAsync(objQueryBuilder, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
                Map<String, Object> resultMap = PlayBillingManager.wrapBillResult(billingResult);
                resultMap.put("purchases_inapp", ConverterUtils.toPurchaseJson(list));
                reportPayPathOnFixService(99990090, resultMap);
                int resultCode = billingResult.getResponseCode();
                // The step continues whatever the response code; an empty list goes straight on to
                // the subscription query.
                goStep(MSG_CONSUME_INAPP, list);
            }
        });
    }

    /**
     * Blocks until every purchase in the list is settled. The latch has one count per purchase:
     * each valid purchase is marked state 3 and consumed, and each other purchase is counted down
     * at once.
     */
    private void processInAppPurchases(List<Purchase> list) {
        if (list != null && list.size() != 0) {
            final CountDownLatch latch = new CountDownLatch(list.size());
            for (Purchase p : list) {
                // Backed up before validation, so even invalid or pending purchases reach the
                // order table.
                PlayBillingManager.backUpPurchaseDataToDb(p);
                // 1: 已购买
                boolean isValid = p.getPurchaseState() == 1 && isSignatureValid(p);
                if (isValid) {
                    // State 3 marks a consume in progress; handleOnCalledOrders later routes rows
                    // in state 3 to consumeFromDB.
                    OrderDBExecutor.getInstance().markOrderStateByOrderToken(3, p.getPurchaseToken());// 标记为正在消耗
                    consume(p, 0, latch);
                } else {
                    latch.countDown();
                }
            }
            try {
                // await has no timeout; only the 60-second handler message ends the pass if a
                // count is never released.
                latch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            goStep(MSG_SEARCH_SUB);
        } else {
            goStep(MSG_SEARCH_SUB);
        }
    }

    /**
     * Both history queries use this path into the static commitHistoryData, with the service as
     * reporter so the events carry the fix extras.
     */
    private void handleOnPurchaseHistory(@NonNull BillingResult billingResult, List<PurchaseHistoryRecord> list, String type) {
        String position = "";
        if (startFixParams != null) {
            position = startFixParams.getString("fixStartPosition");
        }
        commitHistoryData(billingResult, list, type, position, this);
    }

    private void goStep(final int step) {
        goStep(step, null);
    }

    private void goStep(final int step, final Object data) {
        // Steps block on latches and billing callbacks arrive on the main thread, so a step
        // reached from a callback is re-posted to the single-thread executor. Running it on the
        // main thread would stall the very callbacks it waits for.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            ThreadPools.getSingleExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    goStep(step, data);
                }
            });
            return;
        }
        switch (step) {
            case MSG_SEARCH_INAPP:
                //去gp那里拉取数据pendding的
                searchInAppProduct();
                break;
            case MSG_CONSUME_INAPP:
                List<Purchase> purchaseList = null;
                try {
                    // Unchecked cast of the step payload; a null payload sends
                    // processInAppPurchases straight to the subscription step.
                    purchaseList = (List<Purchase>) data;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                processInAppPurchases(purchaseList);
                break;
            case MSG_SEARCH_SUB:
                searchSubProduct();
                break;
            case MSG_ACKNOWLEDGE_SUB:
                List<Purchase> purchaseList1 = null;
                try {
                    purchaseList1 = (List<Purchase>) data;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                processSubPurchases(purchaseList1);
                break;
            case MSG_HISTORY_INAPP:
                searchHistoryInApp();
                break;
            case MSG_HISTORY_SUB:
                searchHistorySub();
                break;
            case MSG_CALL_BACK_DB:
                handleOnDB();
                break;
        }
    }

    /**
     * 搜索订阅商品。
     */
    private void searchSubProduct() {
        if (mBillingClient == null) {
            return;
        }
        // Without subscription support the acknowledge step is skipped and the chain goes straight
        // to in-app history.
        if (isSubscriptionSupported()) {
            QueryPurchasesParams objQueryBuilder = QueryPurchasesParams.newBuilder()
                    .setProductType("subs")
                    .build();
            mBillingClient.queryPurchasesAsync(objQueryBuilder, new PurchasesResponseListener() {
                @Override
                public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
                    Map<String, Object> resultMap = PlayBillingManager.wrapBillResult(billingResult);
                    resultMap.put("purchases_sub", ConverterUtils.toPurchaseJson(list));
                    reportPayPathOnFixService(99990090, resultMap);
                    int resultCode = billingResult.getResponseCode();
                    goStep(MSG_ACKNOWLEDGE_SUB, list);
                }
            });
        } else {
            goStep(MSG_HISTORY_INAPP);
        }
    }

    /**
     * Uses the same latch scheme as the in-app step. Valid purchases that are already acknowledged
     * are marked complete and counted down, the other valid ones are marked state 4 and
     * acknowledged, and invalid ones are counted down.
     */
    private void processSubPurchases(List<Purchase> list) {
        if (list != null && list.size() != 0) {
            final CountDownLatch latch = new CountDownLatch(list.size());
            final Set<Purchase> purchaseHashSet = new HashSet<>();
            purchaseHashSet.addAll(list);
            for (Purchase p : list) {
                PlayBillingManager.backUpPurchaseDataToDb(p);
                // 1: 已购买
                boolean isValid = p.getPurchaseState() == 1 && isSignatureValid(p);
                if (isValid) {
                    if (p.isAcknowledged()) {
                        OrderDBExecutor.getInstance().markOrderCompleteByOrderToken(p.getPurchaseToken());// 已确认，直接标记完成
                        // Clearing isValid routes the acknowledged purchase to the countdown
                        // branch below.
                        isValid = false;
                    }
                }
                if (isValid) {
                    OrderDBExecutor.getInstance().markOrderStateByOrderToken(4, p.getPurchaseToken());// 标记为正在确认
                    acknowledge(p, 0, latch);
                } else {
                    latch.countDown();
                }
            }
            try {
                latch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            goStep(MSG_HISTORY_INAPP);
        } else {
            goStep(MSG_HISTORY_INAPP);
        }
    }

    /**
     * 搜索历史订单
     */
    private void searchHistoryInApp() {
        if (mBillingClient == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("skuType", "inapp");
        reportPayPathOnFixService(99990094, map);
        QueryPurchaseHistoryParams.Builder params = QueryPurchaseHistoryParams.newBuilder().setProductType("inapp");
        mBillingClient.queryPurchaseHistoryAsync(params.build(), new PurchaseHistoryResponseListener() {
            @Override
            public void onPurchaseHistoryResponse(@NonNull BillingResult billingResult, @Nullable List<PurchaseHistoryRecord> list) {
                // The finally block keeps the chain moving to the subscription history even if
                // reporting or committing the in-app history throws.
                try {
                    handleOnPurchaseHistory(billingResult, list, "inapp");
                } finally {
                    goStep(MSG_HISTORY_SUB);
                }
            }
        });
    }

    /**
     * 搜索历史订单
     */
    private void searchHistorySub() {
        Map<String, Object> map = new HashMap<>();
        map.put("skuType", "subs");
        reportPayPathOnFixService(99990094, map);
        QueryPurchaseHistoryParams.Builder params = QueryPurchaseHistoryParams.newBuilder().setProductType("subs");
        if (null == mBillingClient) {
            return;
        }
        mBillingClient.queryPurchaseHistoryAsync(params.build(), new PurchaseHistoryResponseListener() {
            @Override
            public void onPurchaseHistoryResponse(@NonNull BillingResult billingResult, @Nullable List<PurchaseHistoryRecord> list) {
                try {
                    handleOnPurchaseHistory(billingResult, list, "subs");
                } finally {
                    // Last billing query; the chain then moves on to the local order table.
                    goStep(MSG_CALL_BACK_DB);
                }
            }
        });
    }

    @WorkerThread
    private void handleOnDB() {
        // First pass over orders not yet complete, replaying the unfinished consume or acknowledge
        // according to their stored state; this waits at most 10 seconds.
        List<OrderItem> ordersNoCompiled = OrderDBExecutor.getInstance().getOrdersNotCompleted();
        handleOnCalledOrders(ordersNoCompiled);
        // 2: 已购买但还未提交给服务器的订单
        List<OrderItem> purchased = OrderDBExecutor.getInstance().getOrdersByStatus(2);
        try {
            if (null != purchased && !purchased.isEmpty()) {
                int size = (null == purchased ? 0 : purchased.size());
                final CountDownLatch latch = new CountDownLatch(size);
                for (OrderItem datum : purchased) {
                    commitToBuyServer(datum, latch);
                }
                latch.await();
            }
        } catch (Throwable throwable) {
            // Any failure here still falls through to MSG_END_PROCESS, so the pass ends.
            LogUtils.logThrowable(throwable);
        }
        handler.sendEmptyMessage(MSG_END_PROCESS);
    }

    private void handleOnCalledOrders(List<OrderItem> list) {
        if (null != list && list.size() > 0) {
            int size = list.size();
            final CountDownLatch latch = new CountDownLatch(size);
            for (OrderItem datum : list) {
                if (null == datum) {
                    latch.countDown();
                    continue;
                }
                Purchase purchase1 = null;
                try {
                    // Rebuilds a Purchase from the stored JSON and signature; a parse failure
                    // leaves it null, and the row is only counted down.
                    purchase1 = new Purchase(datum.purchaseInfo, datum.signature);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // 1: 已购买
                if (null != purchase1 && purchase1.getPurchaseState() == 1) {
                    // State 3 was set before a consume and state 4 before an acknowledge, so the
                    // stored state picks which call to replay; any other state tries both calls
                    // without the latch.
                    if (datum.state == 3) {
                        consumeFromDB(purchase1, datum, latch);
                    } else if (datum.state == 4) {
                        acknowledgeFromDB(purchase1, datum, latch);
                    } else {
                        // These calls get no latch, so this row's count is never released and the
                        // await below relies on its 10-second limit.
                        consumeFromDB(purchase1, datum, null);
                        acknowledgeFromDB(purchase1, datum, null);
                    }
                } else {
                    latch.countDown();
                }
            }
            try {
                // Bounded wait of at most 10 seconds, whether or not every count was released.
                latch.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @WorkerThread
    private void consumeFromDB(final Purchase p, final OrderItem datum, final CountDownLatch latch) {
        if (mBillingClient == null) {
            return;
        }
        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(p.getPurchaseToken())
                        .build();
        mBillingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(@NonNull BillingResult result, @NonNull String purchaseToken) {
                if (null != result) {
                    Map<String, Object> resultMap = PlayBillingManager.wrapBillResult(result);
                    resultMap.put("purchase", p.toString());
                    resultMap.put("purchase_token", purchaseToken);
                    resultMap.put("order_item", JSON.toJSONString(datum));
                    reportPayPathOnFixService(999900611, resultMap);
                    // OK and ITEM_NOT_OWNED both close the row, since either way nothing is left
                    // to consume. DEVELOPER_ERROR switches the row to state 4, so the next pass
                    // tries acknowledging instead, and other codes leave the row unchanged.
                    switch (result.getResponseCode()) {
                        case 0: // OK
                        case 8: // ITEM_NOT_OWNED
                            OrderDBExecutor.getInstance().markOrderCompleteByOrderToken(purchaseToken);
                            break;
                        case 5: // DEVELOPER_ERROR
                            OrderDBExecutor.getInstance().markOrderStateByOrderToken(4, p.getPurchaseToken());//标记一下
                            break;
                    }
                }
                // Counted down for every response, including those that changed nothing.
                if (latch != null) latch.countDown();
            }
        });
    }

    private void acknowledgeFromDB(final Purchase p, final OrderItem datum, final CountDownLatch latch) {
        if (mBillingClient == null) {
            return;
        }
        // An already acknowledged purchase needs no call and is closed at once.
        if (p.isAcknowledged()) {
            OrderDBExecutor.getInstance().markOrderCompleteByOrderToken(p.getPurchaseToken());
            if (latch != null) latch.countDown();
        } else {
            AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(p.getPurchaseToken())
                    .build();
            mBillingClient.acknowledgePurchase(params, new AcknowledgePurchaseResponseListener() {
                @Override
                public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                    if (billingResult != null) {
                        Map<String, Object> resultMap = PlayBillingManager.wrapBillResult(billingResult);
                        resultMap.put("purchase", p.toString());
                        resultMap.put("order_item", JSON.toJSONString(datum));
                        reportPayPathOnFixService(999900621, resultMap);
                        switch (billingResult.getResponseCode()) {
                            case 0: // OK
                            case 8: // ITEM_NOT_OWNED
                                OrderDBExecutor.getInstance().markOrderCompleteByOrderToken(p.getPurchaseToken());
                                break;
                            case 5: // DEVELOPER_ERROR
                                // DEVELOPER_ERROR flips the row to state 3, so the next pass tries
                                // consuming instead.
                                OrderDBExecutor.getInstance().markOrderStateByOrderToken(3, p.getPurchaseToken());//标记一下
                                break;
                        }
                    }
                    if (latch != null) {
                        latch.countDown();
                    }
                }
            });
        }
    }

    /**
     * Runs after a successful consume or acknowledge. It finds the order row for the purchase,
     * backing it up and looking again if the row is absent, then commits it. Each path releases
     * the latch exactly once.
     */
    private void onConsumeOrAcknowledgeSuccess(Purchase p, CountDownLatch latch) {
        OrderItem orderItem = OrderDBExecutor.getInstance().getOrderByPurchase(p);
        if (null == orderItem) {
            PlayBillingManager.backUpPurchaseDataToDb(p);
            orderItem = OrderDBExecutor.getInstance().getOrderByPurchase(p);
        }

        if (null == orderItem) {
            latch.countDown();//查询不到跳过
        } else {
            commitToBuyServer(orderItem, latch);
        }
    }

    private void commitToBuyServer(OrderItem datum, CountDownLatch latch) {
        // The purchase JSON and signature are sent Base64 encoded without line breaks; getBytes
        // uses the platform default charset.
        String originalPurchase = Base64.encodeToString(datum.purchaseInfo.getBytes(), Base64.NO_WRAP);
        String signature = Base64.encodeToString(datum.signature.getBytes(), Base64.NO_WRAP);
        // Rows without cdOrderId are not committed and stay in the table, and the latch is still
        // released.
        if (!TextUtils.isEmpty(datum.cdOrderId)) {
            int commitResult = PayManager.commitToBuyServerSync(datum.jumpUrl, datum.orderId, datum.cdOrderId, originalPurchase, signature);
            // Only a result of 0 deletes the row; any other result leaves it in the table.
            if (commitResult == 0) {
                OrderDBExecutor.getInstance().deleteOrderSync(datum);
            }
            Map<String, Object> map = new HashMap<>();
            map.put("cdOrderId", datum.cdOrderId);
            map.put("jumpUrl", datum.jumpUrl);
            map.put("originData", originalPurchase);
            map.put("signature", signature);
            map.put("result", commitResult);
            reportPayPathOnFixService(99990070, map);
        }
        latch.countDown();
    }

    private boolean isSignatureValid(@NonNull Purchase purchase) {
        try {
            // Any exception during verification counts as an invalid signature, so the purchase is
            // skipped rather than ending the step.
            return Security.verifyPurchase(Security.BASE_64_ENCODED_PUBLIC_KEY, purchase.getOriginalJson(), purchase.getSignature());
        } catch (Throwable throwable) {
            LogUtils.logThrowable(throwable);
            return false;
        }
    }

    /**
     * 判断是否支持订阅。
     */
    private boolean isSubscriptionSupported() {
        // The feature check is synchronous, and 0 is the OK response code.
        BillingResult billingResult = mBillingClient.isFeatureSupported("subscriptions");
        int responseCode = billingResult.getResponseCode();
        return responseCode == 0;
    }

    /**
     * Call this to initiate a new connection to the Play Store.
     */

    private boolean connectToPlayBillingService(String startPosition) {
        if (mBillingClient == null) {
            return false;
        }
        // Starts a connection only when the client is not ready; the return value says whether a
        // start was issued, and the real outcome arrives in the listener.
        if (!mBillingClient.isReady()) {
            mBillingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                    if (0 == billingResult.getResponseCode()) {
                        goStep(MSG_SEARCH_INAPP);
                    } else {
                        //结束
                        handler.sendEmptyMessage(MSG_SET_UP_ERROR);
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    //直接结束
                    handler.sendEmptyMessage(MSG_SET_UP_ERROR);
                }
            });
            return true;
        } else {
            return false;
        }
    }

    public void acknowledge(final Purchase p, final int hasTry, CountDownLatch latch) {
        if (mBillingClient == null) {
            return;
        }
        AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(p.getPurchaseToken())
                .build();
        mBillingClient.acknowledgePurchase(params, new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                Map<String, Object> resultMap = PlayBillingManager.wrapBillResult(billingResult);
                resultMap.put("purchase", p.toString());
                reportPayPathOnFixService(99990062, resultMap);
                switch (billingResult.getResponseCode()) {
                    case 0: // OK
                        onConsumeOrAcknowledgeSuccess(p, latch);
                        break;
                    default:
                        // Retries are recursive, and each non-OK response re-issues the call with
                        // hasTry + 1. If the responses at hasTry 0, 1, 2 and 3 all fail, the latch
                        // is counted down after the fourth call.
                        if (hasTry < MAX_RETRY_TIME) {
                            acknowledge(p, hasTry + 1, latch);
                        } else {
                            latch.countDown();
                        }
                        break;
                }
            }
        });
    }

    public void consume(final Purchase p, final int hasTry, final CountDownLatch latch) {
        if (mBillingClient == null) {
            return;
        }
        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(p.getPurchaseToken())
                        .build();
        mBillingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(@NonNull BillingResult result, @NonNull String outToken) {
                Map<String, Object> resultMap = PlayBillingManager.wrapBillResult(result);
                resultMap.put("purchase", p.toString());
                resultMap.put("purchase_token", outToken);
                reportPayPathOnFixService(99990061, resultMap);
                switch (result.getResponseCode()) {
                    case 0: // OK
                        onConsumeOrAcknowledgeSuccess(p, latch);
                        break;
                    default:
                        // Same retry rule as acknowledge; on OK the success path commits the order
                        // and releases the latch.
                        if (hasTry < MAX_RETRY_TIME) {
                            consume(p, hasTry + 1, latch);
                        } else {
                            latch.countDown();
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void reportPayPath(long position, Map<String, Object> params) {
        reportPayPathOnFixService(position, params);
    }

    private void reportPayPathOnFixService(final long position, Map<String, Object> params) {
        // Parameters are layered: position, then the caller's params, then the fixOrder marker,
        // then every start extra. A later layer overwrites a matching key from an earlier one.
        Map<String, Object> allParams = new HashMap<>();
        allParams.put("position", position);
        if (params != null) {
            allParams.putAll(params);
        }
        allParams.put("fixOrder", 1);//是用来修复订单的
        if (null != startFixParams) {
            for (String key : startFixParams.keySet()) {
                allParams.put(key, startFixParams.get(key));
            }
        }
        Analytics.reportEvent("CdGooglePayPath", allParams);
    }

    /**
     * Static so it can be called with another reporter or none; a null reporter skips only the
     * events, not the commit.
     */
    public static void commitHistoryData(@NonNull BillingResult billingResult, List<PurchaseHistoryRecord> list, String type, String position, GooglePayReporter reporter) {
        if (null != reporter) {
            Map<String, Object> map = new HashMap<>();
            map.put("skuType", type);
            map.put("code", billingResult.getResponseCode());
            map.put("msg", billingResult.getDebugMessage());
            map.put("result", null == list || list.isEmpty() ? "null or empty" : ConverterUtils.toPurchaseHistoryJson(list));
            reporter.reportPayPath(99990095, map);
        }
        switch (billingResult.getResponseCode()) {
            case 0: // OK
                // Only an OK response with records leads to a commit; other response codes do
                // nothing beyond the report above.
                if (list.isEmpty()) {
                    return;
                }
                String purchaseVal = ConverterUtils.toPurchaseHistoryJson(list);

                // Hash of the serialized history, compared with the hash stored under the key for
                // this product type.
                String newMd5 = new Md5Helper().getMd5(purchaseVal);

                // The comparison ignores case, so it matches the "inapp" passed by this service;
                // any other type reads the subscription key.
                boolean inApp = "InApp".equalsIgnoreCase(type);
                String historyMD5Flag = "";
                boolean mmkvAvailable = MmkvSpFactory.mmkvAvailable;
                // Without MMKV the stored hash is not read and stays at its initial value.
                if (mmkvAvailable) {
                    historyMD5Flag = MmkvSpFactory.getDefaultMmkv().getString(inApp ? StyleChangeListener.KEY_INAPP_HISTORY_MD5 : StyleChangeListener.KEY_SUBS_HISTORY_MD5, "");
                }
                if (null != reporter) {
                    try {
                        Map<String, Object> map = new HashMap<>();
                        map.put("skuType", type);
                        map.put("newMd5", newMd5);
                        map.put("oldMd5", historyMD5Flag);
                        reporter.reportPayPath(99990093, map);
                    } catch (Exception e) {
                        LogUtils.logThrowable(e);
                    }
                }
                // Commits whenever AppEnv.initDone is set, even if the hash is unchanged;
                // otherwise only a changed history is sent. The stored hash is not updated here.
                if (AppEnv.initDone || !historyMD5Flag.equalsIgnoreCase(newMd5)) {
                    // 立即响应给服务器
                    PayManager.commitHistoryData(purchaseVal, type, AppEnv.getPackageName(), newMd5, position);
                }

                break;
        }
    }
}
