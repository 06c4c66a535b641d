/*
 * Half-screen recharge dialog that fetches purchase options for the book and chapter named in an
 * NdAction, then shows them in a balance panel and a coin-pack page. The constructor wires the
 * listeners, registers with GoogleRechargeObservable and sends the first request. Each successful
 * response gets updateLocal on its cards and items and is then passed to bindShopData, which fills
 * the views and reports exposure. Detecting a payment depends on call order: onHostPaused clears
 * paymentDone, an observer notification sets it, and onHostResumed then either notifies the charge
 * handler and dismisses, or fetches the data again. Clicks and exposures from the child panels go
 * to analytics, to PayClickHandler or to URLs opened through ActionRouter.
 */
package com.tormelin.bookread.text.readfile;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.fenberen.pay.base.GoogleRechargeObservable;
import com.tormelin.analytics.Analytics;
import com.tormelin.beandata.base.BaseData;
import com.tormelin.beandata.response.ChargeBonus;
import com.tormelin.beandata.response.ChargeItem_3707;
import com.tormelin.beandata.response.Response_200182;
import com.tormelin.beandata.response.Response_3708;
import com.tormelin.beandata.response.StoreSvipDto;
import com.tormelin.beandata.response.ThirdPayInfo;
import com.tormelin.bookread.lib.util.Logger;
import com.tormelin.bookread.setting.ReadSettings;
import com.tormelin.bookread.text.BookTextUtils;
import com.tormelin.bookread.util.ReaderUtils;
import com.tormelin.common.NightModeHelper;
import com.tormelin.commonlib.R;
import com.tormelin.commonlib.analytics.AnalyticsManager;
import com.tormelin.commonlib.common.ClickActionHelper;
import com.tormelin.commonlib.common.DrawableUtils;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.common.ToastHelper;
import com.tormelin.commonlib.common.ViewStateUtils;
import com.tormelin.commonlib.view.CountdownView;
import com.tormelin.commonlib.view.CustomCountDowView;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frame.MainThreadHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class HalfScreenRechargeDialog extends com.tormelin.commonlib.common.BaseDialog2<HalfScreenRechargeDialog.HalfScreenRechargeViews>
        implements View.OnClickListener, PageViewBase.Action, BalanceViewHolder.Listener,
        CoinChargePage.CoinChargeListener, Observer {
    private Activity activity;
    /**
     * Source of the request parameters: requestData forwards all of its parameters when it is set.
     */
    private com.tormelin.commonlib.ndaction.NdAction entity;
    // 用户是否进行了充值支付
    private boolean paymentDone = false;
    /**
     * Sent message 9089 when the host resumes after a payment notification.
     */
    private com.tormelin.commonlib.ndaction.NdActionHandler chargeHandler;
    private String bookId;
    private String chapterId;
    private String channelId;
    /**
     * Latest bound response, null until the first successful fetch; the analytics payloads read
     * its userGroup and fall back to -1 while it is null.
     */
    private Response_200182 rechargeData;
    /**
     * Posted one second after a countdown finishes, to fetch again; it is assigned only after the
     * first requestData call in the constructor.
     */
    private Runnable refreshRunnable;

    public HalfScreenRechargeDialog(Activity activity, com.tormelin.commonlib.ndaction.NdAction entity, com.tormelin.commonlib.ndaction.NdActionHandler halfScreenChargeHandler) {
        super(activity);
        this.activity = activity;
        String bookId = entity.getParameter("bookid");
        String chapterId = entity.getParameter("chapterid");
        String channelId = entity.getParameter("channelid");
        this.entity = entity;
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.channelId = channelId;
        this.chargeHandler = halfScreenChargeHandler;

        // The countdown callback and refreshRunnable reach the dialog only through this reference,
        // and they return early once it has been collected.
        WeakReference<HalfScreenRechargeDialog> selfRef = new WeakReference<>(this);

        HalfScreenRechargeViews views = getHolder();
        views.closeView.setOnClickListener(this);
        views.emptyView.setOnClickListener(this);
        views.balanceHolder.setListener(this);
        views.coinPackHolder.setListener(this);
        views.coinPackHolder.setCountdownListener(new CountdownView.CountdownListener<CustomCountDowView>() {
            @Override
            public void onFinish(CustomCountDowView cv) {
                // Runs before the reference check, so this notification fires even when the dialog
                // is already gone.
                BookTextUtils.onChargeCountdownFinished();
                HalfScreenRechargeDialog v = selfRef.get();
                if (v == null) {
                    return;
                }

                // A view that is no longer valid is left as it is, and no new fetch is scheduled.
                if (ViewStateUtils.isViewInvalid(cv)) {
                    return;
                } else {
                    // 倒计时结束后隐藏并延迟1秒重新拉取数据
                    cv.setVisibility(View.GONE);
                    Handler handler = MainThreadHelper.mainHandler;
                    if (handler != null) {
                        // Removing any pending post first means that several countdowns ending
                        // close together produce a single fetch, one second after the last one
                        // ends.
                        handler.removeCallbacks(v.refreshRunnable);
                        MainThreadHelper.mainHandler.postDelayed(v.refreshRunnable, 1000);
                    }
                }
            }

            @Override
            public void onTick(CustomCountDowView cv, long millisInFuture) {
            }
        });
        // Removed again in onRelease. Every notification counts as a payment, see update.
        GoogleRechargeObservable.getInstance().addObserver(this);
        // The first request does not need refreshRunnable; only a finished countdown posts it.
        requestData();
        refreshRunnable = new Runnable() {
            @Override
            public void run() {
                HalfScreenRechargeDialog v = selfRef.get();
                if (v == null) {
                    return;
                }

                v.requestData();
            }
        };
    }

    /**
     * Touching outside the sheet dismisses it, as do the close and empty views handled in onClick.
     */
    @Override
    protected boolean isDismissOnOutsideTouch() {
        return true;
    }

    // Pausing and resuming the host (the pay screen opening and closing) drive the payment state below.
    @Override
    protected boolean isLifecycleAware() {
        return true;
    }

    protected boolean isAnimated() {
        return false;
    }

    @Override
    protected View createContentView(Context context) {
        return View.inflate(context, com.tormelin.bookread.R.layout.layout_half_screen_recharge, null);
    }

    @Override
    protected HalfScreenRechargeViews createHolder() {
        return new HalfScreenRechargeViews();
    }

    /**
     * Required by PageViewBase.Action; this dialog has nothing to run.
     */
    @Override
    public void run() {
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Both the close button and the empty view dismiss; every click is tracked, whichever view
        // it came from.
        if (viewId == com.tormelin.bookread.R.id.close || viewId == com.tormelin.bookread.R.id.empty) {
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onRelease() {
        // Matches the addObserver in the constructor, so the shared observable no longer notifies
        // this dialog after release.
        GoogleRechargeObservable.getInstance().deleteObserver(this);
    }

    @Override
    public void update(Observable o, Object validateResult) {
        // 收到充值结果通知，标记已支付
        paymentDone = true;
    }

    /**
     * A null config is ignored and the views keep whatever was bound before.
     */
    private void bindShopData(Response_200182 rechargeConfig) {
        if (null == rechargeConfig) {
            return;
        }

        // Stored before reportPosition so that the page exposure already carries the new userGroup
        // rather than -1.
        rechargeData = rechargeConfig;

        // Page-level exposure, sent without an item list.
        reportPosition(50600000L, null);

        HalfScreenRechargeViews views = getHolder();
        views.coinPackHolder.update(rechargeConfig.newShopScreen);

        BalanceViewHolder.BalanceData balanceData = new BalanceViewHolder.BalanceData();
        balanceData.money = rechargeConfig.money;
        balanceData.giftMoney = rechargeConfig.giftMoney;
        views.balanceHolder.setBalance(balanceData);
        views.titleView.setText(rechargeConfig.balanceNotEnough);
        views.tipView.setText(rechargeConfig.lockNeedCoins);
        views.coinPackHolder.refreshPayTabs();
        // Reporting the coin page exposure waits until the activity is idle; the weak reference
        // lets the task skip the report if the holder has been collected by then.
        WeakReference<HalfScreenRechargeViews> viewsRef = new WeakReference<>(views);
        MainThreadHelper.runWhenActivityIdle(activity, new Runnable() {
            @Override
            public void run() {
                HalfScreenRechargeViews holder = viewsRef.get();
                if (holder != null) {
                    CoinChargePage coinPage = holder.coinPackHolder;
                    if (coinPage != null) {
                        coinPage.reportExposure();
                    }
                }
            }
        });
    }

    /**
     * Builds a JSON payload with source (userGroup, or -1 before any data has been bound), bookid,
     * channelid and the given position, and sends it with the optional item list; a Throwable is
     * logged instead of thrown, so a reporting failure cannot break binding.
     */
    private void reportPosition(long position, ArrayList<String> positions) {
        Map<String, Object> map = new HashMap<>();

        Response_200182 localData = rechargeData;

        map.put("source", localData == null ? -1 : localData.userGroup);
        map.put("bookid", bookId);
        map.put("channelid", channelId);
        map.put("position", position);

        String json = JSON.toJSONString(map);
        try {
            Analytics.reportExposure(json, positions);
        } catch (Throwable e) {
            Logger.logError(e);
        }
    }

    /**
     * The response is dropped if the activity is invalid or the dialog is no longer showing when
     * it arrives.
     */
    private void requestData() {
        com.tormelin.commonlib.net.ServerRequestParams requestor = new com.tormelin.commonlib.net.ServerRequestParams(context);
        // All NdAction parameters are forwarded; without an action only bookid and chapterid are
        // sent, so channelid is left out.
        if (entity != null) {
            requestor.putAllParams(entity.getParameters());
        } else {
            requestor.putParam("bookid", bookId);
            requestor.putParam("chapterid", chapterId);
        }
        String url = requestor.buildActionUrl(com.tormelin.commonlib.net.NetCodes.editProfile);

        HttpHelper.Companion.createHelper().newBuilder()
                .setDataClass(Response_200182.class)
                .setConsiderNetwork(true)
                .setUrl(url)
                .setTag(com.tormelin.commonlib.net.NetCodes.editProfile)
                .setCallback(new HttpCallback<BaseData<Response_200182>>() {
                    @Override
                    public void onPulled(BaseData<Response_200182> ndData) {
                        if (ViewStateUtils.isActivityInvalid(activity)) {
                            return;
                        }

                        if (!isShowing()) {
                            return;
                        }

                        // Before binding, updateLocal runs on each bonus card, on the svip item
                        // and on each charge item; null lists and null entries are skipped.
                        Response_200182 shopData = ndData.get();
                        if (shopData != null) {
                            if (shopData.newShopScreen != null) {
                                if (shopData.newShopScreen.newChargeBonusList != null) {
                                    for (Response_3708.CardInfo data : shopData.newShopScreen.newChargeBonusList) {
                                        if (data != null) {
                                            data.updateLocal();
                                        }
                                    }
                                }

                                if (shopData.newShopScreen.svipItem != null) {
                                    shopData.newShopScreen.svipItem.updateLocal();
                                }

                                if (shopData.newShopScreen.items != null) {
                                    for (ChargeItem_3707 data : shopData.newShopScreen.items) {
                                        if (data != null) {
                                            data.updateLocal();
                                        }
                                    }
                                }

                            }
                        }
                        // Only status 10000 with a non-empty ResponseObject binds, and only its
                        // first element is used; any other status leaves the views unchanged.
                        if (ndData.StatusCode == 10000) {
                            if (null != ndData.ResponseObject && ndData.ResponseObject.size() > 0) {
                                bindShopData(ndData.ResponseObject.get(0));
                            }
                        }
                    }

                    @Override
                    public void onError(int code, @Nullable Throwable e) {
                        // Every error shows the same no-network toast, whatever the code or
                        // exception.
                        ToastHelper.showShortText(ResourceUtils.getString(R.string.no_net_toast));
                    }
                }).get();
    }

    @Override
    protected void onHostPaused() {
        // Cleared on pause, so only a notification that arrives after the host pauses counts as a
        // payment.
        paymentDone = false;
    }

    @Override
    protected void onHostResumed() {
        // Example: the user taps a coin pack and the pay screen pauses the host, which sets
        // paymentDone to false; a recharge notification sets it to true; on return the handler
        // gets 9089 and the dialog closes. If the user backs out without paying, resume only
        // fetches again, so the balance and offers update.
        if (paymentDone) {
            chargeHandler.sendEmptyMessage(9089);
            dismiss();
        } else {
            requestData();
        }
    }

    /**
     * Click report with the same fields as reportPosition, but with the caller's code as position
     * and sent through reportClick with no item list.
     */
    @Override
    public void onTrackEvent(long code) {
        Map<String, Object> map = new HashMap<>();

        Response_200182 localData = rechargeData;

        map.put("source", localData == null ? -1 : localData.userGroup);
        map.put("bookid", bookId);
        map.put("channelid", channelId);
        map.put("position", code);

        String json = JSON.toJSONString(map);
        try {
            Analytics.reportClick(json);
        } catch (Throwable e) {
            Logger.logError(e);
        }
    }

    /**
     * Each exposure kind has its own fixed position code; sub-module exposure is not reported at
     * all.
     */
    @Override
    public void onBundlesExposed(ArrayList<String> bundleList) {
        reportPosition(50600200L, bundleList);
    }

    @Override
    public void onBonusExposed(ArrayList<String> positions) {
        reportPosition(50600100L, positions);
    }

    @Override
    public void onSubModuleExposed(ArrayList<String> positions) {
    }

    @Override
    public void onBindPayInfo() {
        reportPosition(50600300L, null);
    }

    /**
     * Position exposure and card and sub-module clicks are handed to PayClickHandler, with this
     * dialog as the first argument.
     */
    @Override
    public void onTrackExpose(long position) {
        PayClickHandler.onPositionExposed(this, position);
    }

    @Override
    public void onCardClick(View view, Response_3708.CardInfo info, ThirdPayInfo thirdInfo, String paySource) {
        PayClickHandler.onRechargeItemClick(this, view, info, thirdInfo, paySource);
    }

    @Override
    public void onSubModuleClick(BasePanelHolder option, ThirdPayInfo thirdInfo, String paySource) {
        PayClickHandler.onSvipCardClick(this, option, thirdInfo, paySource);
    }

    @Override
    public void refresh() {
        requestData();
    }

    /**
     * VIP, monthly-bundle and coin-bundle clicks log the same event and open a pay URL built from
     * the item, the pay source and the third-party info.
     */
    @Override
    public void onVipItemClick(View v, StoreSvipDto item, ThirdPayInfo thirdInfo, String paySource) {
        AnalyticsManager.getInstance().logEvent("ClickNewRechargeItem");
        com.tormelin.commonlib.common.ActionRouter.openUrlFromView(v, com.tormelin.bookread.text.readfile.ResourceUtils.buildSvipPayUrl(item, paySource, thirdInfo));
    }

    @Override
    public void onMonthlyBundleClick(View v, ChargeBonus item, ThirdPayInfo thirdInfo, String paySource) {
        AnalyticsManager.getInstance().logEvent("ClickNewRechargeItem");
        com.tormelin.commonlib.common.ActionRouter.openUrlFromView(v, com.tormelin.bookread.text.readfile.ResourceUtils.buildBonusPayUrl(item, paySource, thirdInfo));
    }

    @Override
    public void onCoinBundleClick(View v, ChargeItem_3707 item, ThirdPayInfo thirdInfo, String paySource) {
        AnalyticsManager.getInstance().logEvent("ClickNewRechargeItem");
        com.tormelin.commonlib.common.ActionRouter.openUrlFromView(v, com.tormelin.bookread.text.readfile.ResourceUtils.buildChargeItemPayUrl(item, paySource, thirdInfo));
    }

    /**
     * Reports a click at the fixed position 50600201, then opens the action built by
     * buildPickChannelAction for this book.
     */
    @Override
    public void onMoreClick(View view) {
        Map<String, Object> map = new HashMap<>();

        Response_200182 localData = rechargeData;

        map.put("source", localData == null ? -1 : localData.userGroup);
        map.put("bookid", bookId);
        map.put("channelid", channelId);
        map.put("position", 50600201);

        String json = JSON.toJSONString(map);
        try {
            Analytics.reportClick(json);
        } catch (Throwable e) {
            Logger.logError(e);
        }
        com.tormelin.commonlib.common.ActionRouter.openUrlFromView(view, com.tormelin.bookread.text.readfile.ResourceUtils.buildPickChannelAction(bookId));
    }

    /**
     * Finds the dialog's views and builds the sheet background; the coin-pack and balance panels
     * are ViewStub holders created here, so they inflate lazily.
     */
    public static class HalfScreenRechargeViews implements com.tormelin.commonlib.common.BaseDialog2.DialogContentHolder {
        TextView titleView;
        TextView tipView;
        View emptyView;
        View bgView;
        CoinChargePage coinPackHolder;
        BalanceViewHolder balanceHolder;
        View closeView;

        @Override
        public void bindViews(View root) {
            Context context = root.getContext();
            titleView = root.findViewById(com.tormelin.bookread.R.id.title);
            emptyView = root.findViewById(com.tormelin.bookread.R.id.empty);
            tipView = root.findViewById(com.tormelin.bookread.R.id.tip);
            bgView = root.findViewById(com.tormelin.bookread.R.id.bg);
            boolean isDayMode = ReadSettings.getInstance().isDayMode();
            int color = Color.parseColor("#252525");
            // Day mode uses a top-to-bottom gradient from #ffede4 to white (-1 is the colour int
            // 0xFFFFFFFF); night mode passes the same colour twice, which gives a flat #252525.
            GradientDrawable gd = DrawableUtils.createGradient(context, isDayMode ? new int[]{Color.parseColor("#ffede4"), -1} : new int[]{color, color}, GradientDrawable.Orientation.TOP_BOTTOM);

            // 仅上方两角为圆角
            int halfRadius = ReaderUtils.dpToPxInt(12);
            // Radii come in x/y pairs ordered top-left, top-right, bottom-right, bottom-left, so
            // the first four values round the top two corners by 12dp.
            float[] cornerRadii = new float[]{halfRadius, halfRadius, halfRadius, halfRadius, 0, 0, 0, 0};
            gd.setCornerRadii(cornerRadii);
            bgView.setBackground(gd);
            closeView = root.findViewById(com.tormelin.bookread.R.id.close);

            coinPackHolder = new CoinChargePage((ViewStub) root.findViewById(com.tormelin.bookread.R.id.panel_coin_pack), true);
            balanceHolder = new BalanceViewHolder((ViewStub) root.findViewById(com.tormelin.bookread.R.id.balance));
            // Applied after every view is bound, so the whole tree follows the current reading
            // mode.
            NightModeHelper.apply(root, isDayMode);
        }
    }
}
