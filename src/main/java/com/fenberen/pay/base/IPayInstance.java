package com.fenberen.pay.base;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * One pay channel's implementation, found by its route (for example
 * "/cd_pay_play_billing/handle_init_and_commit").
 */
public abstract class IPayInstance implements IProvider {
    protected Context context;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    public abstract void pay(Activity activity, String payInfoStr, IPayCallback iPayCallback);

    public abstract void googlePay(Activity act, String payId, String itemId, String payMoney, String shopItemId, String couponId, IPayCallback iPayCallback);

    public abstract void setPayCallback(IPayCallback callback);

    /** Finishes orders that were paid but not yet delivered. */
    public abstract void orderConsume();
}
