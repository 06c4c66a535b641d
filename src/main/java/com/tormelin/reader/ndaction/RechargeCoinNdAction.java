/*
 * Turns a "rechargecoin" action into a recharge flow. shouldUrlLoading copies the action's
 * parameters into fields, then either opens the recharge screen for a book when no amount is
 * given, or resolves a pay way and routes through ARouter to a pay screen opened for a result.
 * Those fields and the looked-up channel are shared state that jumpToPay and getItemId read later,
 * so they must be set before navigation. Completion arrives through Observer updates, which
 * refresh the user and report success to the handler and the WebView. RechargeCoinBuilder and
 * createRechargeNdAction build the action string that shouldUrlLoading parses.
 */
package com.tormelin.reader.ndaction;

import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fenberen.pay.base.GoogleRechargeObservable;
import com.fenberen.pay.base.IDynamicListener;
import com.fenberen.pay.base.OrderObservable;
import com.fenberen.pay.base.PayConfigs;
import com.fenberen.pay.base.PayConstants;
import com.fenberen.pay.base.PayManager;
import com.fenberen.pay.base.data.PayCreateOrderResult;
import com.fenberen.pay.base.data.PayParameterData;
import com.tormelin.bookread.text.TextViewerActivity;
import com.tormelin.commonlib.MmkvSpFactory;
import com.tormelin.commonlib.common.BaseActivity;
import com.tormelin.commonlib.common.ToastHelper;
import com.tormelin.commonlib.ndaction.ActionParamKeys;
import com.tormelin.commonlib.ndaction.NdActionHandler;
import com.tormelin.commonlib.ndaction.NdActionHelper;
import com.tormelin.commonlib.ndaction.NdActionWithLife;
import com.tormelin.commonlib.utils.LogUtils;
import com.tormelin.commonlib.utils.PayWayUtils;
import com.tormelin.reader.pay.RechargeActivity;
import com.tormelin.reader.viewmodel.UserViewModel;
import com.tormelin.share.R;

import java.util.Observable;
import java.util.Observer;

import com.fenberen.pay.base.PayRequestCodes;

/**
 * Registers with GoogleRechargeObservable only when a Google Play or Huawei payment starts; update
 * or onDestroy removes the registration.
 */
public class RechargeCoinNdAction extends NdActionWithLife implements Observer {
    /**
     * couponId and paySource become an empty string when the action lacks them, while itemId,
     * shopItemId, payCode and customData keep whatever getParameter returns, possibly null.
     */
    String itemId = "";
    String shopItemId;
    String couponId = "";
    String payCode;
    String paySource = "";
    String customData;
    private WebView webView;
    NdActionHandler handler;
    /**
     * The channel last looked up for the pay way. getItemId reads its AmountLimits, so it must be
     * set before jumpToPay when the action carries no itemid.
     */
    PayConfigs.Channel channel;

    /**
     * A payMoney that is not an integer, such as "12.5", is logged and sent as 0, while "12"
     * becomes 12. With null data, only the code and the builder's defaults are written.
     */
    public static String createRechargeNdAction(int code, PayParameterData payParameterData) {
        RechargeCoinBuilder rechargeCoinBuilder = new RechargeCoinBuilder();
        rechargeCoinBuilder.setPayCode(code);
        if (null != payParameterData) {
            int money = 0;
            try {
                money = Integer.parseInt(payParameterData.payMoney);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            rechargeCoinBuilder.setMoney(money).setItemId(payParameterData.itemId).setShopItemId(payParameterData.shopItemId)
                    .setCouponId(payParameterData.couponId).setPaySource(payParameterData.paySource);
            rechargeCoinBuilder.setCustomData(payParameterData.customData);
        }

        return rechargeCoinBuilder.build();
    }

    /**
     * An empty money opens RechargeActivity for the given book, or for an empty book id. Otherwise
     * pay ways 3 and 14 go through the channel lookup in handleInland, 12 goes to Google Play and
     * 24 to Huawei, and any other way does nothing. The last two are wrapped so that a failure
     * while starting the payment is only logged.
     */
    @Override
    protected int shouldUrlLoading(WebView view, NdActionHelper.NdAction action, NdActionHandler handler) {
        this.handler = handler;
        this.webView = view;
        String money = action.getParameter("money");
        itemId = action.getParameter("itemid");
        // The VIP plans pop-up names the pay way "paytype" (the retention prompt sends both).
        payCode = TextUtils.isEmpty(action.getParameter("code")) ? action.getParameter("paytype") : action.getParameter("code");
        shopItemId = action.getParameter(ActionParamKeys.shopItemId);
        couponId = TextUtils.isEmpty(action.getParameter(ActionParamKeys.couponId)) ? "" : action.getParameter(ActionParamKeys.couponId);
        paySource = TextUtils.isEmpty(action.getParameter("paysource")) ? "" : action
                .getParameter("paysource");
        customData = action.getParameter("customdata");
        String configId = TextUtils.isEmpty(action.getParameter("configid")) ? "" : action
                .getParameter("configid");

        if (TextUtils.isEmpty(money)) {
            String bookId = action.getParameter("bookid");
            RechargeActivity.startWithBook(getActivity(), bookId != null ? bookId : "");
        } else {
            PayWayUtils.getDefaultPayWay();
            if (getPayWay() == 3 || getPayWay() == 14) {
                handleInland(money, configId);
            } else if (getPayWay() == 12) {//google play
                try {
                    toGooglePay(money, configId);
                } catch (Throwable e) {
                    LogUtils.printException(e);
                }
            }
            else if (getPayWay() == 24) {//huawei
                try {
                    toHuaweiPay(money, configId);
                } catch (Throwable e) {
                    LogUtils.printException(e);
                }
            }
        }

        return 0;
    }

    /**
     * Any non-zero parsed code wins. Only 0, which also covers a missing or non-numeric code,
     * falls back to the default pay way: code "14" gives 14, code "" gives the default.
     */
    private int getPayWay() {
        int payWay = 0;
        if (getPayType() != 0) {
            payWay = getPayType();
        } else {//默认支付选项
            payWay = PayWayUtils.getDefaultPayWay();
        }
        return payWay;
    }

    /**
     * Integer.parseInt throws on null as well as on text such as "abc"; both are logged and mapped
     * to 0, which getPayWay reads as no code given.
     */
    protected int getPayType() {
        try {
            return Integer.parseInt(payCode);
        } catch (Throwable e) {
            LogUtils.printException(e);
            return 0;
        }
    }

    /**
     * When no channel is configured yet, it calls showWait on a BaseActivity, fetches the dynamic
     * configuration, hides the wait on either outcome and retries the lookup. If the fetch fails
     * or the channel is still missing, no pay screen opens. The channel's PayType and PayId go to
     * the route from getArouterPath.
     */
    private void handleInland(String money, String configId) {
        channel = getAliChannel(getPayWay());
        if (channel == null) {
            channel = getChannel(getPayWay());
        }
        if (channel == null) {//没有获取到支付配置走动态
            if (getActivity() instanceof BaseActivity) {
                ((BaseActivity) getActivity()).showWait();
            }
            PayManager.getInstance().requestGetDynamicKey(PayConstants.MERCHANT_ID, new IDynamicListener() {
                @Override
                public void onFail() {
                    if (getActivity() instanceof BaseActivity) {
                        ((BaseActivity) getActivity()).hideWait();
                    }
                }

                @Override
                public void onSuccess() {
                    if (getActivity() instanceof BaseActivity) {
                        ((BaseActivity) getActivity()).hideWait();
                    }
                    channel = getAliChannel(getPayWay());
                    if (channel == null) {
                        channel = getChannel(getPayWay());
                    }
                    if (channel != null) {
                        jumpToPay(money, configId, getArouterPath(), channel.PayType, channel.PayId);
                    }
                }
            });
        } else if (channel != null) {
            jumpToPay(money, configId, getArouterPath(), channel.PayType, channel.PayId);
        }
    }

    /**
     * This does not look up a channel, so getItemId relies on the action's itemid or on a channel
     * set earlier.
     */
    private void toHuaweiPay(String money, String configId) {
        GoogleRechargeObservable.getInstance().addObserver(this);
        jumpToPay(money, configId, "/cd_pay_huawei/pay");
    }

    /**
     * Reached from an OrderObservable update. A null result shows the pay-failed toast, ExecType 1
     * reports success, and any other ExecType is ignored.
     */
    private void handleThirdRecharge(PayCreateOrderResult data) {
        if (null == data) {
            ToastHelper.enqueueLongResource(R.string.pay_failed);
            return;
        }
        if (data.ExecType == 1) {//成功
            notifySuccess();
        }
    }

    /**
     * Stores elapsedRealtime, the time since boot, under LAST_RECHARGE_ACTION_TIME, then opens the
     * pay screen with REQUEST_RECHARGE. A routing exception is logged and nothing opens. Item ids
     * are resolved here, so channel must already hold the right configuration.
     */
    private void jumpToPay(String money, String configId, String payPath) {
        MmkvSpFactory.getDefaultMmkv().putLong("LAST_RECHARGE_ACTION_TIME", SystemClock.elapsedRealtime());
        try {
            ARouter.getInstance().build(payPath)
                    .withString("itemId", getItemId(money))
                    .withString("shopItemId", getShopItemId(money))
                    .withString("money", money)
                    .withString("configId", configId)
                    .withString("couponId", couponId)
                    .withString("pay_source", paySource)
                    .withString("custom_data", customData)
                    .navigation(getActivity(), PayRequestCodes.REQUEST_RECHARGE);
        } catch (Exception e) {
            LogUtils.printException(e);
        }
    }

    /**
     * Sends the same extras as the three-argument form, plus the channel's cd_pay_id and
     * cd_pay_type; this form writes no LAST_RECHARGE_ACTION_TIME.
     */
    private void jumpToPay(String money, String configId, String payPath, int type, int payId) {
        try {
            ARouter.getInstance().build(payPath)
                    .withString("itemId", getItemId(money))
                    .withString("shopItemId", getShopItemId(money))
                    .withString("money", money)
                    .withString("configId", configId)
                    .withString("couponId", couponId)
                    .withString("pay_source", paySource)
                    .withString("custom_data", customData)
                    .withInt("cd_pay_id", payId)
                    .withInt("cd_pay_type", type)
                    .navigation(getActivity(), PayRequestCodes.REQUEST_RECHARGE);
        } catch (Exception e) {
            LogUtils.printException(e);
        }
    }

    private void toGooglePay(String money, String configId) {
        GoogleRechargeObservable.getInstance().addObserver(this);
        // The pay screen needs the Google Play channel of the pay configuration; until some screen
        // has loaded it, it is fetched first, as for the other pay ways. The pay screen opens
        // either way and reports a configuration that could not be had.
        channel = getGoogleChannel(getPayWay());
        if (channel != null) {
            jumpToPay(money, configId, "/cd_pay_play_billing/pay");
            return;
        }
        notifyShowWait();
        PayManager.getInstance().requestGetDynamicKey(PayConstants.MERCHANT_ID, new IDynamicListener() {
            @Override
            public void onFail() {
                // Here channel is still null, so getItemId can only use the action's itemid.
                hideLoading();
                jumpToPay(money, configId, "/cd_pay_play_billing/pay");
            }

            @Override
            public void onSuccess() {
                hideLoading();
                // The refreshed channel lets getItemId match the amount against its AmountLimits
                // before the screen opens.
                channel = getGoogleChannel(getPayWay());
                jumpToPay(money, configId, "/cd_pay_play_billing/pay");
            }
        });
    }


    /**
     * getAliChannel, getWxChannel, getChannel and getGoogleChannel all make the same PayManager
     * lookup for the pay way.
     */
    private PayConfigs.Channel getAliChannel(int payWay) {
        return PayManager.getInstance().getPayChannelItemByPayCodeType(payWay, -1);
    }

    /**
     * Only pay ways 3 and 14 have a route; any other way yields an empty path.
     */
    private String getArouterPath() {
        String arouterPath = "";
        int payWay = getPayWay();
        switch (payWay) {
            case 3:
                arouterPath = "/cd_pay_alipay/pay/act";
                break;
            case 14:
                arouterPath = "/cd_pay_wechat/pay/act";
                break;
            default:
                arouterPath = "";
                break;
        }
        return arouterPath;
    }

    private PayConfigs.Channel getWxChannel(int payWay) {
        return PayManager.getInstance().getPayChannelItemByPayCodeType(payWay, -1);
    }

    private PayConfigs.Channel getChannel(int payWay) {
        return PayManager.getInstance().getPayChannelItemByPayCodeType(payWay, -1);
    }

    private PayConfigs.Channel getGoogleChannel(int payWay) {
        return PayManager.getInstance().getPayChannelItemByPayCodeType(payWay, -1);
    }

    /**
     * Order results are matched by comparing callerHashCode with this instance's hashCode, so
     * orders started elsewhere are skipped. The observer is removed before handling, so each match
     * is handled once. Any GoogleRechargeObservable notification counts as a completed payment,
     * and its argument is not inspected.
     */
    @Override
    public void update(Observable observable, Object o) {
        if (observable instanceof OrderObservable) {
            OrderObservable ob = (OrderObservable) observable;
            PayCreateOrderResult data = ob.getOrderData();
            if (data.callerHashCode == hashCode()) {
                ob.deleteObserver(this);
                handleThirdRecharge(data);
            }
        }
        if (observable instanceof GoogleRechargeObservable) {
            observable.deleteObserver(this);
            paySuccess();
        }
    }


    /**
     * Reports success in three ways: a message with what 10000 handled at once by the handler; a
     * queued message carrying the rechargeCallback('1') script when the handler is a
     * WebViewActionHandler; and a direct evaluateJavascript on the WebView. With neither a handler
     * nor a WebView, nothing is reported.
     */
    private void notifySuccess() {
        if (handler != null) {
            Message message = handler.obtainMessage();
            message.what = 10000;
            handler.handleMessage(message);
        }

        if (handler instanceof com.tormelin.reader.webview.WebViewActionHandler) {
            Bundle data = new Bundle();
            data.putString("js_callback", "javascript:" + "rechargeCallback('1')");
            Message msg = Message.obtain(null, 4);
            msg.setData(data);
            handler.sendMessage(msg);
        }
        if (webView != null) {
            webView.evaluateJavascript("javascript:rechargeCallback('1')", null);
        }
    }

    /**
     * A TextViewerActivity supplies its own getViewModel, while any other FragmentActivity gets
     * the activity-scoped UserViewModel from ViewModelProvider, so screens sharing it see the
     * refreshed user. Success is reported even when the activity is neither.
     */
    private void paySuccess() {
        if (getActivity() instanceof TextViewerActivity) {
            final TextViewerActivity activity = (TextViewerActivity) getActivity();
            UserViewModel userViewModel = activity.getViewModel(UserViewModel.class);
            userViewModel.refreshUser();
        } else if (getActivity() instanceof FragmentActivity) {
            FragmentActivity fragmentActivity = (FragmentActivity) getActivity();
            UserViewModel userViewModel = new ViewModelProvider(fragmentActivity).get(UserViewModel.class);
            userViewModel.refreshUser();
        }
        notifySuccess();
    }

    /**
     * A shop item id of "0" is rewritten to an empty string in the field itself, so later calls
     * also get the empty value. A null id is returned unchanged.
     */
    protected String getShopItemId(String money) {
        if (!TextUtils.isEmpty(shopItemId) && shopItemId.equalsIgnoreCase("0")) {
            shopItemId = "";
        }
        return shopItemId;
    }

    /**
     * An explicit itemid wins. Otherwise the amount is compared as text with each limit's Value,
     * so money "30" matches a Value of 30 and returns that limit's ItemId. No match, or an
     * exception such as a missing channel, gives an empty string.
     */
    protected String getItemId(String money) {
        if (!TextUtils.isEmpty(itemId)) {
            return itemId;
        }
        try {
            for (PayConfigs.AmountLimit limit : channel.AmountLimits) {
                if (money.equals(limit.Value + "")) {
                    return limit.ItemId;
                }
            }
        } catch (Exception e) {
            LogUtils.printException(e);
        }
        return "";
    }

    @Override
    public String getActionType() {
        return "rechargecoin";
    }

    /**
     * Collects recharge parameters for build to write under the keys shouldUrlLoading reads. money
     * and configId are ints and stay 0 when never set.
     */
    public static class RechargeCoinBuilder {
        private int payCode;
        private int money;
        private int configId;
        private String itemId = "";
        public String couponId = "";
        public String paySource;
        public String customData;
        public int pickChannel;
        public String bookId;
        private String shopItemId = "";

        /**
         * A non-zero pickChannel is written under the "paysource" key after paySource, so both are
         * put under one parameter name. bookid is only used by shouldUrlLoading when the amount is
         * empty.
         */
        public String build() {
            NdActionHelper.Builder builder = new NdActionHelper.Builder(
                    "rechargecoin");
            builder.putParam("code", payCode);
            builder.putParam(ActionParamKeys.couponId, couponId);
            builder.putParam("money", money);
            builder.putParam(ActionParamKeys.shopItemId, shopItemId);
            builder.putParam("configid", configId);
            builder.putParam("itemid", itemId);
            builder.putParam("paysource", paySource);
            builder.putParam("customdata", customData);
            if (pickChannel != 0) {
                builder.putParam("paysource", pickChannel);
            }
            builder.putParam("bookid", bookId);
            return builder.build();
        }

        public RechargeCoinBuilder setBookId(String bookId) {
            this.bookId = bookId;
            return this;
        }

        public RechargeCoinBuilder setPayCode(int payCode) {
            this.payCode = payCode;
            return this;
        }

        public RechargeCoinBuilder setCouponId(String couponId) {
            this.couponId = couponId;
            return this;
        }

        public RechargeCoinBuilder setCustomData(String data) {
            this.customData = data;
            return this;
        }

        public RechargeCoinBuilder setConfigId(int configId) {
            this.configId = configId;
            return this;
        }

        public RechargeCoinBuilder setItemId(String itemId) {
            this.itemId = itemId;
            return this;
        }

        public RechargeCoinBuilder setMoney(int money) {
            this.money = money;
            return this;
        }

        public RechargeCoinBuilder setPaySource(String source) {
            this.paySource = source;
            return this;
        }

        public RechargeCoinBuilder setPickChannel(int channel) {
            this.pickChannel = channel;
            return this;
        }

        public RechargeCoinBuilder setShopItemId(String shopItemId) {
            this.shopItemId = shopItemId;
            return this;
        }

    }

    /**
     * Removes the registration from the shared observable returned by getInstance, so a payment
     * that never reported back does not leave this destroyed action receiving updates.
     */
    @Override
    public void onDestroy() {
        GoogleRechargeObservable.getInstance().deleteObserver(this);
        super.onDestroy();
    }
}
