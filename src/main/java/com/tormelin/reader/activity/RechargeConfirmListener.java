/*
 * Opens the recharge screen when the user confirms the dialog that RewardRequestCallback shows for
 * error code 10001. Cancelling does nothing. Confirming reads the pay source from the reward
 * activity that the callback holds.
 */
package com.tormelin.reader.activity;

import android.text.TextUtils;

import com.tormelin.commonlib.dialog.ConfirmDialog;
import com.tormelin.reader.pay.RechargeActivity;

class RechargeConfirmListener implements ConfirmDialog.ConfirmDialogListener {
    final RewardRequestCallback requestCallback;

    RechargeConfirmListener(RewardRequestCallback callback) {
        this.requestCallback = callback;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onSelected(boolean ignoreNotifyAgain) {
        String paySource = requestCallback.activity.getPaySource();

        // TextUtils.isEmpty treats null and "" alike, so both open the plain recharge screen; any
        // other value is passed on together with the book id.
        if (TextUtils.isEmpty(paySource)) {
            RechargeActivity.start(requestCallback.activity.getContext());
        } else {
            RechargeActivity.startRecharge(requestCallback.activity.getActivity(), requestCallback.activity.getBookId(), paySource);
        }
    }
}
