/*
 * Receives the outcome of a reward request sent by RewardChapterActivity.doReward. A message
 * shaped "code,text" is split. Code 10001 opens a confirm dialog that leads to recharge. Code
 * 10011 opens one that resends the reward, unless this request already skipped that tip. Any other
 * message is toasted whole. On success the activity's result becomes RESULT_OK, the user is
 * refreshed, and rewards are re-fetched 1200 ms later.
 */
package com.tormelin.reader.activity;

import android.app.Activity;
import android.view.View;

import com.tormelin.commonlib.common.ToastHelper;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.dialog.ConfirmDialog;
import com.tormelin.reader.viewmodel.UserViewModel;
import com.tormelin.reader.viewmodel.ViewModelCallback;
import com.tapjoy.sdk.R;

class RewardRequestCallback implements ViewModelCallback {
    final RewardChapterActivity activity;
    final View view;
    final boolean ignoreTeamTip;

    RewardRequestCallback(RewardChapterActivity context, View source, boolean ignore) {
        this.activity = context;
        this.view = source;
        this.ignoreTeamTip = ignore;
    }

    @Override
    public void onError(String message) {
        // message format: "<code>,<text>"
        if (message.contains(",")) {
            // Everything after the first field is rejoined with commas, so text containing commas
            // survives: "10001,a,b" gives code "10001" and text "a,b".
            String[] errors = message.split(",");
            StringBuilder sb = new StringBuilder();

            for (int index = 1; index < errors.length; index++) {
                sb.append(errors[index]);

                if (index != errors.length - 1) {
                    sb.append(",");
                }
            }

            if ("10001".equalsIgnoreCase(errors[0])) {
                ConfirmDialog dialog = new ConfirmDialog(activity.getContext(),
                        sb.toString(),
                        ResourceUtils.getString(R.string.cancel),
                        ResourceUtils.getString(com.fenberen.pay.base.R.string.comfirm),
                        true);

                dialog.setListener(new RechargeConfirmListener(this));

                // The dialog shows only while the activity is neither finishing nor destroyed;
                // prepare is called whether or not it was shown.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    dialog.show();
                }

                dialog.prepare();
            } else if ("10011".equalsIgnoreCase(errors[0]) && !ignoreTeamTip) {
                // Reached only when ignoreTeamTip is false, so a 10011 error on the resend falls
                // through to the toast with the full message.
                ConfirmDialog dialog = new ConfirmDialog(activity.getContext(),
                        sb.toString(),
                        ResourceUtils.getString(R.string.cancel),
                        ResourceUtils.getString(com.fenberen.pay.base.R.string.comfirm),
                        true);

                dialog.setListener(new TeamTipConfirmListener(this));

                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    dialog.show();
                }

                dialog.prepare();
            } else {
                ToastHelper.enqueueShortText(message);
            }
        } else {
            ToastHelper.enqueueShortText(message);
        }
    }

    @Override
    public void onSuccess() {
        activity.setResult(Activity.RESULT_OK);
        activity.getViewModel(UserViewModel.class).refreshUser();
        // Posted on the source view so that the re-fetch runs 1200 ms after the success.
        view.postDelayed(new RefreshRewardRunnable(this), 1200);
    }
}
