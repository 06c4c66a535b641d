/*
 * Handles the "tocoindetail" action by opening the payment records screen from the activity that
 * hosts the page.
 */
package com.tormelin.reader.ndaction;

import android.app.Activity;
import android.webkit.WebView;

import com.tormelin.commonlib.ndaction.ActionNames;
import com.tormelin.commonlib.ndaction.NdActionHandler;
import com.tormelin.commonlib.ndaction.NdActionHelper;
import com.tormelin.reader.activity.PaymentRecordActivity;

/**
 * "tocoindetail": opens the coin details, the payment records (PaymentRecordActivity).
 */
public class ToCoinDetailNdAction extends NdActionHelper {

    @Override
    public String getActionType() {
        return ActionNames.toCoinDetail;
    }

    @Override
    protected int shouldUrlLoading(WebView view, NdAction action, NdActionHandler handler) {
        // With no current activity nothing opens; the method returns 0 either way.
        Activity activity = getActivity();
        if (activity != null) {
            PaymentRecordActivity.launch(activity);
        }
        return 0;
    }
}
