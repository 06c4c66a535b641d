/*
 * Shows a "remain" offer after a recharge screen returns successfully. onActivityResult records
 * the pay time and the returned payment fields, stores them in the activity-scoped RemainViewModel
 * and calls requestRemain. The LiveData observer then shows a RechargeRemainDialog for data.type
 * above 1, or a ConfirmDialog for type 1. Those dialogs and the buy button turn the stored
 * view-model fields into ndaction strings that the activity executes. setRemainWorkDisabled skips
 * the next recharge result once, and dismissRemainDialog or the activity's destruction drops the
 * dialog so it is not shown again.
 */
package com.tormelin.common.recharge;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.tormelin.analytics.Analytics;
import com.tormelin.beandata.pay.Response_3709;
import com.tormelin.bookread.R;
import com.tormelin.bookread.lib.util.Logger;
import com.tormelin.bookread.text.TextViewerActivity;
import com.tormelin.commonlib.common.BaseActivity;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.dialog.ConfirmDialog;
import com.tormelin.commonlib.MmkvSpFactory;
import com.tormelin.commonlib.utils.LogUtils;
import com.fenberen.pay.base.PayRequestCodes;
import com.tormelin.commonlib.common.ActivityUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * 剩余充值逻辑
 */

public class RechargeRemainController {
    /**
     * Obtained through ViewModelProvider on the activity, so every user of the same activity
     * shares this instance and its pay parameters.
     */
    private RemainViewModel viewModel;
    /**
     * Held weakly so the controller does not keep the activity alive; each use checks get() for
     * null first.
     */
    private WeakReference<BaseActivity> activityRef;
    private String remainTag = "remain";
    /**
     * Created once in the constructor. Once set to null, the observer's null check means this
     * controller never shows it again.
     */
    private RechargeRemainDialog remainDialog;
    /**
     * SystemClock.elapsedRealtime() of the last successful recharge result; it stays 0 until one
     * arrives.
     */
    private long lastPayTime = 0;
    /**
     * One-shot flag: onActivityResult clears it on the next REQUEST_RECHARGE result and returns
     * without handling that result.
     */
    private boolean remainWorkDisabled = false;
    public RechargeRemainController(BaseActivity activity){
        viewModel = new ViewModelProvider(activity).get(RemainViewModel.class);
        activityRef = new WeakReference<>(activity);
        remainDialog = new RechargeRemainDialog();
        remainDialog.setCancelable(false);
        remainDialog.setWidthRatio(0.85f);
        remainDialog.setHideStatusBar(false);
        remainDialog.setBuyClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Reads the latest remain response; when it is null, no action runs but the click
                // is still tracked.
                Response_3709 data = viewModel.remainLiveData.getValue();
                Analytics.trackEvent(40020612L);
                if (data!=null) {
                    // For type 2 the response's ticketId replaces the view model's couponId. For
                    // example, type 2 with ticketId 15 yields couponid=15. payCode fills both code
                    // and paytype.
                    String ndaction= String.format("ndaction:tocheckincard(money=%s&itemid=%s&shopitemid=%s&couponid=%s&code=%s&paytype=%s&paysource=%s)",
                            viewModel.money,viewModel.itemId,viewModel.shopItemId,data.type==2?""+data.ticketId:viewModel.couponId
                            ,viewModel.payCode,viewModel.payCode,viewModel.paySource);
                    if (activityRef.get()!=null){
                        activityRef.get().executeNdAction(ndaction);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Activity.registerActivityLifecycleCallbacks exists only from API 29 (Q); below that,
        // nothing clears the dialog when the activity is destroyed.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q) {
            activity.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(@NonNull Activity activity1, @Nullable Bundle savedInstanceState) {

                }

                @Override
                public void onActivityStarted(@NonNull Activity activity1) {

                }

                @Override
                public void onActivityResumed(@NonNull Activity activity1) {

                }

                @Override
                public void onActivityPaused(@NonNull Activity activity1) {

                }

                @Override
                public void onActivityStopped(@NonNull Activity activity1) {

                }

                @Override
                public void onActivitySaveInstanceState(@NonNull Activity activity1, @NonNull Bundle outState) {

                }

                @Override
                public void onActivityDestroyed(@NonNull Activity activity1) {
                    // Unregisters only when the destroyed activity is the one this controller was
                    // built for; the dialog is still dropped for any destroyed activity.
                    if (activity1!=null&&activityRef!=null&&activityRef.get()!=null&&activityRef.get()==activity1){
                        activity1.unregisterActivityLifecycleCallbacks(this);
                    }
                    if (remainDialog!=null){
                        remainDialog.cancelAnimations();
                        remainDialog = null;
                    }
                }
            });
        }
         // Bound to the activity's lifecycle, so updates arrive only while it is started, and the
         // observer is removed when it is destroyed.
         viewModel.remainLiveData.observe(activity,new Observer<Response_3709>(){
             @Override
             public void onChanged(Response_3709 data) {
                 // If this controller's pay time is not later than the persisted mark, nothing is
                 // shown. For example, lastPayTime 5000 against a mark of 6000 returns early.
                 // Before any payment, 0 <= 0 also returns.
                 long lastMarkTime =  MmkvSpFactory.getDefaultMmkv().getLong("LAST_RECHARGE_ACTION_TIME",0L);
                 if (lastPayTime<=lastMarkTime){
                     Logger.debug("should not show dialog ,when requesting pay");
                     return;
                 }
                 if (data!=null){
                     BaseActivity activity = activityRef.get();
                     // Type above 1 uses the remain dialog. The isAdded and isResumed checks stop
                     // a second show while one is up, and the finishing and destroyed checks avoid
                     // a fragment transaction on a dead activity.
                     if (activity != null && remainDialog != null && data.type > 1
                             && !remainDialog.isAdded() && !remainDialog.isResumed()
                             && !activity.isFinishing() && !activity.isDestroyed()) {
                         remainDialog.setData(data);
                         // Any exception from showNow is logged rather than propagated, and then
                         // tracking is skipped.
                         try {
                             if (!activity.getSupportFragmentManager().isDestroyed()) {
                                 remainDialog.showNow(activity.getSupportFragmentManager(), remainTag);
                                 Analytics.trackEventWithParams(40020610L,new ArrayList<>());
                             }
                         } catch (Exception e) {
                             LogUtils.logException(e);
                         }
                     }
                     if (activity!=null&&!activity.isFinishing()&&!activity.isDestroyed()){
                         // Type 1 gets a confirm dialog built from string resources instead of the
                         // remain dialog. Its two buttons map to onConfirm and onCancel below.
                         if (data.type==1){
                             final ConfirmDialog dialog = new ConfirmDialog(activity, R.string.pay_stay_title3, R.string.pay_stay_cancle, R.string.pay_stay_button3,R.string.pay_stay_button2);
                             dialog.show();
                             Analytics.trackEventWithParams(40020611L,new ArrayList<>());
                             dialog.initViews();
                             dialog.setOptions(true,false);
                             dialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
                                 @Override
                                 public void onConfirm() {
                                     Analytics.trackEvent(40020614L);
                                     // Opens a message screen using a fixed user id, a nickname
                                     // and header URL from resources, and an empty frame URL. The
                                     // header URL is URL-encoded because it sits inside the
                                     // action's query.
                                     String ndaction = String.format("ndaction:readmsg(userid=%s&nick=%s&headurl=%s&headFrameUrl=%s)", "37535164",
                                             ResourceUtils.getString(R.string.server_nike), URLEncoder.encode(ResourceUtils.getString(R.string.an_header_url)),"");
                                     if (activity!=null) {
                                         activity.executeNdAction(ndaction);
                                     }
                                 }

                                 @Override
                                 public void onCancel() {
                                     Analytics.trackEvent(40020613L);
                                     // Same check-in action as the buy button, but always with the
                                     // view model's couponId.
                                     String ndaction= String.format("ndaction:tocheckincard(money=%s&itemid=%s&shopitemid=%s&couponid=%s&code=%s&paytype=%s&paysource=%s)",
                                             viewModel.money,viewModel.itemId,viewModel.shopItemId,viewModel.couponId
                                             ,viewModel.payCode,viewModel.payCode,viewModel.paySource);
                                     if (activity!=null) {
                                         activity.executeNdAction(ndaction);
                                     }
                                 }
                             });
                         }
                     }
                 }
             }
         });
    }


    /**
     * Parameters are stored before the request so that the observer and the click handlers later
     * read this payment's values.
     */
    private void applyPayResult(String money,String couponId,String itemId,String shopItemId,String payCode){
        viewModel.setPayParams(money,couponId,itemId,shopItemId,payCode);
        viewModel.requestRemain(money,couponId);
    }
    /**
     * Has an effect only for views hosted in a TextViewerActivity; views in any other activity are
     * ignored.
     */
    public static void enableTextViewerMode(View view){
        Activity activity = ActivityUtils.getActivity(view);
        if (activity instanceof TextViewerActivity){
            ((TextViewerActivity) activity).setTextViewerMode(true);
        }
    }
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only the recharge request code is handled. The disabled flag is consumed on that code
        // whatever the result code is.
        if (requestCode == PayRequestCodes.REQUEST_RECHARGE) {
            if (remainWorkDisabled){
                remainWorkDisabled = false;
                return;
            }
            // Requires both an OK result and a non-null intent; the extras are passed on as read,
            // even when absent.
            if (resultCode == PayRequestCodes.RESULT_RECHARGE_OK && data != null) {
                String money = data.getStringExtra("money");
                String shopItemId = data.getStringExtra("shopItemId");
                String couponId = data.getStringExtra("couponId");
                String itemId = data.getStringExtra("itemId");
                String payCode = data.getStringExtra("pay_code");
                // Set before the request so that the observer's comparison against the persisted
                // mark sees this payment.
                lastPayTime = SystemClock.elapsedRealtime();
                applyPayResult(money, couponId, itemId, shopItemId, payCode);
            }
        }
    }
    /**
     * Drops the reference after stopping animations, so the observer can no longer show the dialog
     * from this controller.
     */
    public void dismissRemainDialog(){
        if (remainDialog!=null){
            remainDialog.cancelAnimations();
            remainDialog = null;
        }
    }
    public void setRemainWorkDisabled(boolean remainWorkDisable){
        this.remainWorkDisabled = remainWorkDisable;
    }
    /**
     * Forwards the book id and pay source to the view model; nothing is shown here.
     */
    public void requestBookPay(String bookId,String paySource){
        viewModel.setBookInfo(bookId,paySource);
    }
}
