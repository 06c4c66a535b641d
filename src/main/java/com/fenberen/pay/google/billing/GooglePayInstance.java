/*
 * Resubmits Google Play purchases that were stored locally but not yet confirmed by the buy
 * server. init sets the shared public key and creates the billing manager. orderConsume checks
 * that Play services are available and that no pass is running, registers this object with the
 * billing manager and opens its connections. complete loads stored orders with buy state 2 and
 * submits each one as a renewal. A local record is deleted when the server accepts it, or when a
 * renewal fails with code -2. The checking flag stops passes from overlapping and is cleared only
 * in the complete callback.
 */
package com.fenberen.pay.google.billing;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberen.pay.base.IPayCallback;
import com.fenberen.pay.base.IPayInstance;
import com.fenberen.pay.base.PayManager;
import com.fenberen.pay.google.R;
import com.fenberen.pay.google.billing.local.OrderFixer;
import com.fenberen.pay.google.billing.local.OrderItem;
import com.tormelin.commonlib.db.execute.ExecuteCallback;
import com.tormelin.commonlib.utils.LogUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.util.List;
import java.util.concurrent.CountDownLatch;

@Route(path = "/cd_pay_play_billing/handle_init_and_commit")
public class GooglePayInstance extends IPayInstance implements ProcessInterface {
    PlayBillingManager playBillingManager;

    @Override
    public void init(Context context) {
        super.init(context);
        // 初始化参数
        Security.BASE_64_ENCODED_PUBLIC_KEY = context.getResources().getString(R.string.google_base64EncodedPublicKey);
        playBillingManager = PlayBillingManager.create(context);
    }

    @Override
    public void pay(Activity activity, String payInfoStr, IPayCallback iPayCallback) {
    }

    @Override
    public void googlePay(Activity act, String payId, String itemId, String payMoney, String shopItemId, String couponId, IPayCallback iPayCallback) {
    }

    /**
     * Set by orderConsume and reset only inside the complete callback; while it is true, further
     * orderConsume calls return without starting another pass.
     */
    private boolean checking = false;

    @Override
    public void setPayCallback(IPayCallback callback) {
        if (playBillingManager != null) {
            playBillingManager.setPayCallback(callback);
        }
    }

    @Override
    public void orderConsume() {
        try {
            // When Play services are unavailable the method returns before setting checking, so a
            // later call can try again.
            var code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
            if (code != ConnectionResult.SUCCESS) {
                return;
            }

            if (checking) {
                return;
            }

            checking = true;

            playBillingManager.setFiXProcessInterface(this);

            var billingManager = playBillingManager;
            if (billingManager != null) {
                billingManager.startDataSourceConnections();
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    // renewal 补商品单过程
    @Override
    public void complete() {
        // Each stored order is submitted as a renewal in the callback, and checking is cleared
        // after the loop even if a submission throws.
        OrderFixer.findOrdersBuyState(2, (ExecuteCallback<List>) list -> {
            try {
                if (list != null && !list.isEmpty()) {
                    // One count per order, and every callback outcome of commitToBuyServer counts
                    // it down once.
                    CountDownLatch count = new CountDownLatch(list.size());
                    for (OrderItem orderItem : (List<OrderItem>) list) {
                        commitToBuyServer(orderItem, count, true);
                    }
                }
            } catch (Throwable e) {
                LogUtils.logException(e);
            }

            checking = false;
        });
    }

    /**
     * Shared by the success, failure and cancel outcomes, and it tolerates a null latch.
     */
    private void checkDBDataChecked(CountDownLatch count) {
        if (count != null) {
            count.countDown();
        }
    }

    /**
     * Base64-encodes the stored purchase JSON and signature with NO_WRAP so each stays on one
     * line; for example, "abc" becomes "YWJj". The encoded values are then submitted along with
     * the Play order id and cdOrderId.
     */
    private void commitToBuyServer(OrderItem orderItem, CountDownLatch count, boolean isRenewal) {
        String pay_temp_parms = orderItem.purchaseInfo;
        String pay_sign_parms = orderItem.signature;
        pay_temp_parms = Base64.encodeToString(pay_temp_parms.getBytes(), Base64.NO_WRAP);
        pay_sign_parms = Base64.encodeToString(pay_sign_parms.getBytes(), Base64.NO_WRAP);

        IPayCallback temp = new IPayCallback() {

            @Override
            public void success() {
                // 补单成功, 删除本地购买数据
                OrderFixer.deleteOrderInfo(orderItem);
                checkDBDataChecked(count);
            }

            @Override
            public void failed(int code, String msg) {
                // 补单时返回-2则删除本地数据
                if (isRenewal && code == -2) {
                    OrderFixer.deleteOrderInfo(orderItem);
                }

                checkDBDataChecked(count);
            }

            @Override
            public void cancel() {
                checkDBDataChecked(count);
            }
        };

        // An order without a cdOrderId is not submitted, so none of the callbacks runs and its
        // local record stays in place.
        if (!TextUtils.isEmpty(orderItem.cdOrderId)) {
            PayManager.commitToBuyServer(orderItem.jumpUrl,
                    orderItem.orderId, orderItem.cdOrderId, pay_temp_parms,
                    pay_sign_parms, temp, isRenewal);
        }
    }
}
