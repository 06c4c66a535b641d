/*
 * Handles the team-tip confirm dialog. Confirming resends the reward from the original source view
 * with ignoreTeamTip set to true, so that dialog does not appear again; cancelling does nothing.
 */
package com.tormelin.reader.activity;

import com.tormelin.commonlib.dialog.ConfirmDialog;

class TeamTipConfirmListener implements ConfirmDialog.ConfirmDialogListener {
    final RewardRequestCallback requestCallback;

    TeamTipConfirmListener(RewardRequestCallback requestCallback) {
        this.requestCallback = requestCallback;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onSelected(boolean ignoreNotifyAgain) {
        requestCallback.activity.doReward(requestCallback.view, true);
    }
}
