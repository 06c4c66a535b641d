/*
 * Dialog offering a charge item, a card or an svip item taken from ReturnRecommend400265 data,
 * reporting the outcome through an ExitReadingListener. The constructor schedules a 3-second
 * timeout, binds the data (which cancels that timeout once it has non-null data in time) and
 * registers for recharge notifications, which onRelease unregisters. Missing data, a finished
 * activity or data with no offer dismisses the dialog and sends onClose; if the timeout fires
 * first, timedOut is set and the listener gets onCancel. The close button of any offer panel also
 * dismisses with onClose.
 */
package com.tormelin.bookread.text;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fenberen.pay.base.GoogleRechargeObservable;
import com.tormelin.beandata.readend.ReturnRecommend400265;
import com.tormelin.beandata.response.ChargeItem_3707;
import com.tormelin.beandata.response.Response_3708;
import com.tormelin.beandata.response.StoreSvipDto;
import com.tormelin.beandata.response.ThirdPayInfo;
import com.tormelin.bookread.bundle.ReturnBundleDialog;
import com.tormelin.bookread.bundle.SvipBundleDialogView;
import com.tormelin.bookread.setting.ReadSettings;
import com.tormelin.commonlib.AppEnv;
import com.tormelin.commonlib.common.AppCommonUtils;
import com.tormelin.commonlib.common.BaseDialog2;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class ExitReadingDialog extends BaseDialog2<ExitReadingDialog.PayDialogHolder> {
    private ExitReadingPopupWindow.ExitReadingListener callback;
    private ReturnRecommend400265 recommendData;
    private String bookId;
    private boolean timedOut = false;
    /**
     * Any recharge notification, whatever its observable or argument, reaches the listener as
     * onRecharged.
     */
    private Observer rechargeObserver = new Observer() {
        @Override
        public void update(Observable o, Object arg) {
            if (callback != null) {
                callback.onRecharged();
            }
        }
    };
    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            // Once set, bindRecommend and onTimeout ignore later calls, so content cannot appear
            // after the listener has been told to cancel.
            timedOut = true;
            if (callback != null) {
                callback.onCancel();
            }
        }
    };

    public ExitReadingDialog(Activity activity, String bookId, ExitReadingPopupWindow.ExitReadingListener listener, ReturnRecommend400265 data) {
        super(activity);
        callback = listener;
        this.bookId = bookId;
        // Scheduled before binding so the 3 s window already runs while the data is bound.
        scheduleTimeout();
        bindRecommend(data);
        GoogleRechargeObservable.getInstance().addObserver(rechargeObserver);
    }

    private void confirmAndDismiss() {
        dismiss();
        if (callback != null) {
            callback.onClose();
        }
    }

    private void dismissWithAction() {
        dismiss();
        if (callback != null) {
            callback.onExit();
        }
    }

    private void bindRecommend(ReturnRecommend400265 data) {
        if (data == null) {
            // Null data closes the dialog straight away, before the timeout is cancelled.
            confirmAndDismiss();
            return;
        }
        // Data arriving after the timeout is dropped; the listener has already received onCancel.
        if (timedOut) {
            return;
        }
        cancelTimeout();

        PayDialogHolder holder = getHolder();
        // No holder or a finished activity leaves nowhere to show the offer, so the dialog closes.
        if (holder == null || AppCommonUtils.isViewActivityGone(holder.getContentView())) {
            confirmAndDismiss();
            return;
        }
        // Offers are checked in the order charge item, card, svip item, and only the first present
        // one is shown.
        if (data.chargeItem != null) {
            // The charge and card branches remove the dim overlay that createView may have set;
            // the svip branch keeps it.
            if (getHolder().contentView instanceof FrameLayout) {
                ((FrameLayout) getHolder().contentView).setForeground(null);
            }

            getHolder().bindChargeItem(data.chargeItem, data.payInfoList, data.title, data.paySource);
        } else if (data.cardInfo != null) {
            if (getHolder().contentView instanceof FrameLayout) {
                ((FrameLayout) getHolder().contentView).setForeground(null);
            }

            getHolder().bindCard(data.cardInfo, data.payInfoList, data.title, data.paySource);
        }else  if( data.svipItem!= null){
            getHolder().bindSvip(data.svipItem, data.payInfoList);
        } else {
            confirmAndDismiss();
        }
    }

    private void onTimeout() {
        // Guarded by timedOut like bindRecommend, then cancels the pending task and tells the
        // listener to cancel.
        if (timedOut) {
            return;
        }
        cancelTimeout();
        if (callback != null) {
            callback.onCancel();
        }
    }

    private void cancelTimeout() {
        if (timeoutTask != null) {
            // Removing and nulling the task means it cannot run afterward and a second call does
            // nothing.
            AppEnv.mainHandler.removeCallbacks(timeoutTask);
            timeoutTask = null;
        }
    }

    @Override
    protected void onRelease() {
        // Balances the registration made in the constructor, so the shared observable stops
        // reaching this dialog's listener.
        GoogleRechargeObservable.getInstance().deleteObserver(rechargeObserver);
        cancelTimeout();
        super.onRelease();
    }

    @Override
    protected PayDialogHolder createHolder() {
        return new PayDialogHolder();
    }

    @Override
    protected boolean isPersistent() {
        return false;
    }

    @Override
    protected View createView(Context context) {
        try {
            FrameLayout layout = new FrameLayout(context);
            // The dim overlay is added only in night mode and only when the host is the text
            // viewer activity.
            if (context instanceof TextViewerActivity && !ReadSettings.getInstance().isDayMode()) {
                layout.setForeground(new ColorDrawable(Color.parseColor("#66000000")));
            }
            return layout;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A failure while building the container yields null instead of an exception.
        return null;
    }

    private void scheduleTimeout() {
        AppEnv.mainHandler.postDelayed(timeoutTask, 3000);
    }

    public class PayDialogHolder implements DialogContentHolder {

        public SvipBundleDialogView svipPanel;
        /**
         * Shared by the card and charge offers; built once, by whichever bind runs first, and
         * reused afterward.
         */
        private ReturnBundleDialog  cardPanel;

        View contentView;

        @Override
        public void bindView(View container) {
            contentView = container;
        }

        public void reset() {
        }

        public View getContentView() {
            return contentView;
        }

        public void bindCard(Response_3708.CardInfo cardInfo, ArrayList<ThirdPayInfo> payInfoList, String title, String paySource) {
            if (cardPanel == null) {
                cardPanel = new ReturnBundleDialog();
                cardPanel.bindView(cardPanel.createView(contentView.getContext(), (ViewGroup) contentView));
                cardPanel.refreshBundle();
                cardPanel.applyActiveTheme(contentView.getContext());
                cardPanel.setCloseListener(dismissClickListener);
            }
            cardPanel.setTitle(title);
            Response_3708.CardInfo card = cardInfo;
            if (payInfoList != null && !payInfoList.isEmpty()) {
                // With pay info present, the card shown is the one returned after applying the
                // first pay option, not the original.
                card = com.tormelin.bookread.text.readfile.ResourceUtils.applyPayInfoToCard(payInfoList.get(0), cardInfo);
            }

            cardPanel.showCard(card, paySource);

            cardPanel.setPayWays(payInfoList);
        }

        /**
         * Any offer panel's close button dismisses the dialog and reports onClose, as
         * confirmAndDismiss does.
         */
        View.OnClickListener dismissClickListener = new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                if (callback != null) {
                    callback.onClose();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };

        public void bindChargeItem(ChargeItem_3707 chargeItem, ArrayList<ThirdPayInfo> payInfoList, String title, String paySource) {
            if (cardPanel == null) {
                cardPanel = new ReturnBundleDialog();
                cardPanel.bindView(cardPanel.createView(contentView.getContext(), (ViewGroup) contentView));
                cardPanel.refreshCoin();
                cardPanel.setCloseListener(dismissClickListener);
                cardPanel.applyActiveTheme(contentView.getContext());
            }

            cardPanel.setTitle(title);

            if (payInfoList != null && !payInfoList.isEmpty()) {
                // Here the first pay option is applied to the charge item itself before it is
                // shown.
                com.tormelin.bookread.text.readfile.ResourceUtils.updateChargeItemPayInfo(chargeItem, payInfoList.get(0));
            }

            cardPanel.showCharge(chargeItem, paySource);

            cardPanel.setPayWays(payInfoList);
        }

        public void bindSvip(StoreSvipDto svipDto, ArrayList<ThirdPayInfo> payinfoList) {
            if (svipPanel == null) {
                // Built once and given the same close handler as the other panels.
                svipPanel = new SvipBundleDialogView(contentView.getContext(), (ViewGroup) contentView);
                svipPanel.setCloseListener(dismissClickListener);
            }
            svipPanel.showStoreItem(svipDto);
            svipPanel.setPayWays(payinfoList);
        }
    }
}
