/*
 * Handles the "tocoupondetail" action by opening the coupon detail screen from the activity that
 * hosts the page.
 */
package com.tormelin.reader.ndaction;

import android.app.Activity;
import android.webkit.WebView;

import com.tormelin.commonlib.ndaction.ActionNames;
import com.tormelin.commonlib.ndaction.NdActionHandler;
import com.tormelin.commonlib.ndaction.NdActionHelper;
import com.tormelin.reader.pay.CouponDetailActivity;

/**
 * "tocoupondetail": opens the coupon details (CouponDetailActivity).
 */
public class ToCouponDetailNdAction extends NdActionHelper {

    @Override
    public String getActionType() {
        return ActionNames.toCouponDetail;
    }

    @Override
    protected int shouldUrlLoading(WebView view, NdAction action, NdActionHandler handler) {
        // With no current activity nothing opens; the method returns 0 either way.
        Activity activity = getActivity();
        if (activity != null) {
            CouponDetailActivity.start(activity);
        }
        return 0;
    }
}
