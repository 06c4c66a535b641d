package com.tormelin.bookread.bundle;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tormelin.beandata.readend.ReturnRecommend400265;
import com.tormelin.bookread.R;
import com.tormelin.bookread.text.ExitReadingPopupWindow;
import com.tormelin.commonlib.dialog.BaseDialogFragment;

/**
 * The VIP offer shown when the reader leaves the reading screen (ExitVipDialogView over
 * bundle_exit_vip_dialog_layout): its store item and pay ways come from the exit recommendation.
 * Closing it lets the reader leave (onExit).
 */
public class ExitVipReadDialog extends BaseDialogFragment {

    public static final String TAG = "ExitVipReadDialog";

    private ReturnRecommend400265 recommend;
    private ExitReadingPopupWindow.ExitReadingListener exitListener;

    @Override
    public int getLayoutId() {
        return R.layout.bundle_exit_vip_dialog_layout;
    }

    @Override
    public void initView(View view) {
        ExitVipDialogView dialogView = new ExitVipDialogView(view);
        if (recommend != null) {
            dialogView.setTrackPosition(recommend.trackPosition);
            dialogView.showStoreItem(recommend.svipItem);
            dialogView.showPayWays(recommend.payInfoList);
        }
        dialogView.setCloseListener(v -> {
            dismissAllowingStateLoss();
            if (exitListener != null) {
                exitListener.onExit();
            }
        });
    }

    /**
     * Creates the dialog and shows it on the main thread (callers may be on a worker thread); returns
     * it at once, or null when the activity is not a FragmentActivity.
     */
    public static BaseDialogFragment showDialog(android.app.Activity activity,
                                                ExitReadingPopupWindow.ExitReadingListener exitListener,
                                                ReturnRecommend400265 recommend) {
        if (!(activity instanceof FragmentActivity)) {
            return null;
        }
        ExitVipReadDialog dialog = new ExitVipReadDialog();
        dialog.recommend = recommend;
        dialog.exitListener = exitListener;
        FragmentActivity host = (FragmentActivity) activity;
        host.runOnUiThread(() -> {
            if (!host.isFinishing() && !host.isDestroyed()) {
                dialog.show(host.getSupportFragmentManager(), TAG);
            }
        });
        return dialog;
    }

    /** Closes the dialog if the activity shows one. */
    public static void dismissIfShowing(android.app.Activity activity) {
        if (!(activity instanceof FragmentActivity)) {
            return;
        }
        Fragment fragment = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(TAG);
        if (fragment instanceof ExitVipReadDialog) {
            ((ExitVipReadDialog) fragment).dismissAllowingStateLoss();
        }
    }
}
