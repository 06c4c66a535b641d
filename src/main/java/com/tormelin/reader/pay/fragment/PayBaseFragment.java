/*
 * Base for recharge screens that turn a selected item into PayParameterData and send it to a
 * payment route. Subclasses supply buildPayParameter, getPayParameter and refreshPayState.
 * startPayment records the action time, builds the parameters with the request code as the
 * recharge type, and routes them by code; only 12 and 24 are handled. Helpers read the book id and
 * pay source from the host activity's intent and copy text to the clipboard.
 */
package com.tormelin.reader.pay.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.viewbinding.ViewBinding;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fenberen.pay.base.GoogleRechargeObservable;
import com.fenberen.pay.base.data.PayParameterData;
import com.tormelin.commonlib.MmkvSpFactory;
import com.tormelin.commonlib.utils.LogUtils;
import com.tormelin.reader.base.BaseFragment;

import java.util.Observer;

import com.fenberen.pay.base.PayRequestCodes;

public abstract class PayBaseFragment<T extends ViewBinding> extends BaseFragment<T> {

    /**
     * A null result from an implementation makes startPayment skip navigation; showMsg lets the
     * implementation tell the user why it refused.
     */
    public abstract PayParameterData getPayParameter(boolean showMsg);

    public abstract PayParameterData buildPayParameter(boolean showMsg, int rechargeType);

    public abstract void refreshPayState();

    public void startPayment(int requestCode) {
        // Stored before the parameters are built, so the time is recorded even when building
        // returns null or the code matches no case.
        MmkvSpFactory.getDefaultMmkv().putLong("LAST_RECHARGE_ACTION_TIME", SystemClock.elapsedRealtime());
        // The request code doubles as rechargeType, so the subclass can pick an item id configured
        // for that code.
        PayParameterData params = buildPayParameter(true, requestCode);

        // Any code other than 12 or 24 falls out of the switch without navigating.
        switch (requestCode) {
            case 12:
                if (params != null) {

                    // Only an activity that implements java.util.Observer is registered, and this
                    // happens before navigation starts.
                    if (getActivity() instanceof Observer) {
                        GoogleRechargeObservable.getInstance().addObserver((Observer) getActivity());
                    }

                    try {
                        // Launched against the host activity with PayRequestCodes.PLAY_BILLING as
                        // the request code; a routing failure is only logged and not rethrown.
                        ARouter.getInstance().build("/cd_pay_play_billing/pay")
                                .withString("itemId", params.itemId)
                                .withString("configId", params.payConfigId)
                                .withString("money", params.payMoney)
                                .withString("shopItemId", params.shopItemId)
                                .withString("couponId", params.couponId)
                                .withString("pay_source", params.paySource)
                                .withString("custom_data", params.customData)
                                .navigation(getActivity(), PayRequestCodes.PLAY_BILLING);
                    } catch (Exception e) {
                        LogUtils.logException(e);
                    }
                }
                break;
            case 24:
                if (params != null) {

                    try {
                        // Uses plain navigation() with no activity or request code, so no activity
                        // result is tied to this launch, and no observer is registered on this
                        // path.
                        ARouter.getInstance().build("/cd_pay_huawei/pay")
                                .withString("itemId", params.itemId)
                                .withString("configId", params.payConfigId)
                                .withString("money", params.payMoney)
                                .withString("shopItemId", params.shopItemId)
                                .withString("couponId", params.couponId)
                                .withString("pay_source", params.paySource)
                                .withString("custom_data", params.customData)
                                .navigation();
                    } catch (Exception e) {
                        LogUtils.logException(e);
                    }
                }

                break;
        }
    }

    /** Puts the text on the clipboard; false when there is no context or it failed. */
    protected boolean copyToClipboard(String text) {
        Context context = getContext();
        if (context == null) {
            return false;
        }
        try {
            // A failure from here on, including a null service, is caught below and reported as
            // false.
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setPrimaryClip(ClipData.newPlainText("Label", text));
            return true;
        } catch (Exception e) {
            LogUtils.logException(e);
            return false;
        }
    }

    @Override
    public boolean isLazyLoad() {
        // Returns false, overriding the BaseFragment setting.
        return false;
    }

    /**
     * Returns the intent's bookid extra, or an empty string when there is no activity or the extra
     * is missing or empty, so callers never receive null.
     */
    protected String getBookId() {
        return getActivity() != null
                ? TextUtils.isEmpty(getActivity().getIntent().getStringExtra("bookid"))
                ? "" : getActivity().getIntent().getStringExtra("bookid") : "";
    }

    /**
     * Follows the same rule as getBookId, for the paysource extra.
     */
    protected String getPaySource() {
        return getActivity() != null
                ? TextUtils.isEmpty(getActivity().getIntent().getStringExtra("paysource"))
                ? "" : getActivity().getIntent().getStringExtra("paysource") : "";
    }

    @Override
    public boolean isPaySupported() {
        // Returns false here; subclasses may override it, and SignCardFragment does not.
        return false;
    }
}
