/*
 * Shows a purchase page of coin bundle cards, recharge rules and payment methods, and turns a card
 * tap into an action URL that is opened. initViews wires the views and adapters and calls
 * bindViewModel, which observes card data, the selected pay method and action strings, and
 * triggers the first loadCards; showData then fills the page from each Response_3708. The cards
 * are reloaded after recharge notifications from GoogleRechargeObservable, after matching activity
 * results and when a card countdown ends. paymentDone is set by those results or by an ndHandler
 * message, and finish turns it into RESULT_OK for the caller. payObserver is registered in
 * onCreate and removed in onDestroy.
 */
package com.tormelin.reader.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenberen.pay.base.GoogleRechargeObservable;
import com.fenberen.pay.base.PayManager;
import com.tormelin.analytics.Analytics;
import com.tormelin.beandata.response.Response_3708;
import com.tormelin.beandata.response.ThirdPayInfo;
import com.tormelin.bookread.R;
import com.tormelin.bookread.bundle.ChargeRewardPopupWindow;
import com.tormelin.bookread.lib.util.MiscUtils;
import com.tormelin.bookread.text.readfile.HGapItemDecorator;
import com.tormelin.bookread.text.readfile.ThirdPayInfoAdapter;
import com.tormelin.commonlib.AppEnv;
import com.tormelin.commonlib.common.ActionRouter;
import com.tormelin.commonlib.common.BaseViewModelActivity;
import com.tormelin.commonlib.common.AppConfig;
import com.tormelin.commonlib.common.DrawableUtil;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.ndaction.NdActionHandler;
import com.tormelin.commonlib.taghandler.DrawableSpan;
import com.tormelin.commonlib.utils.ClickUtils;
import com.tormelin.commonlib.utils.DensityUtils;
import com.tormelin.commonlib.view.CountdownView;
import com.tormelin.commonlib.view.CustomCountDowView;
import com.tormelin.commonlib.view.ViewUtils;
import com.tormelin.frame.MainThreadHelper;
import com.tormelin.reader.bundle.BundleRecordPage;
import com.tormelin.reader.bundle.DailyCoinBundle350Adapter;
import com.tormelin.reader.pay.PolicyPanel;
import com.tormelin.reader.pay.adapter.RechargeRulesAdapter;
import com.tormelin.reader.viewmodel.CoinBundleViewModel;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import com.fenberen.pay.base.PayRequestCodes;
import reader.changdu.com.reader.databinding.ActivityCoinBundleBinding;

public class CoinBundleActivity extends BaseViewModelActivity<ActivityCoinBundleBinding> {
    /**
     * Horizontal list of bundle cards; clicks on a card either open its reward popup or start a
     * purchase.
     */
    private DailyCoinBundle350Adapter bundlesAdapter;
    private RechargeRulesAdapter rulesAdapter;

    /**
     * Replaced by every showData; response feeds the purchase-record popup and paySource goes into
     * buildCardPayUrl.
     */
    public Response_3708.NewResponse3708 response;
    public String paySource;

    @Override
    public boolean isImmersive() {
        return true;
    }

    // 底部支付方式的
    ThirdPayInfoAdapter payWaysAdapter;

    /**
     * Assigned in initViews; the null checks elsewhere cover callbacks that could arrive before
     * that.
     */
    CoinBundleViewModel viewModel;

    private void bindViewModel() {
        viewModel.getCardResponse().observe(this, new androidx.lifecycle.Observer<Response_3708>() {
            @Override
            public void onChanged(Response_3708 dataInfo) {
                // Each new card response fully repopulates the page through showData.
                showData(dataInfo);
            }
        });

        viewModel.getThirdPayInfo().observe(this, new androidx.lifecycle.Observer<ThirdPayInfo>() {
            @Override
            public void onChanged(ThirdPayInfo payInfo) {
                // Completes the round trip started by viewModel.selectPayInfo in the pay-way click
                // handler.
                payWaysAdapter.setSelectItem(payInfo);
                payWaysAdapter.notifyDataSetChanged();

            }
        });

        viewModel.toastLiveData.observe(this, new androidx.lifecycle.Observer<String>() {
            @Override
            public void onChanged(String toast) {
                // The emitted string is run as an action with ndHandler, whose handleMessage sets
                // paymentDone for message code 10000.
                executeNdAction(toast, ndHandler);
            }
        });

        // First load; later loads come from the refresh paths below.
        viewModel.loadCards();
    }

    private void refreshBundles() {
        if (viewModel != null) {
            viewModel.loadCards();
        }
    }

    private void refreshBundlesDelayed() {
        if (viewModel != null) {
            viewModel.loadCards();
        }
    }

    void showData(Response_3708 dataInfo) {
        // A null response or one without newResponse3708 leaves the previous display untouched.
        if (dataInfo == null || dataInfo.newResponse3708 == null) return;
        Response_3708.NewResponse3708 newResponse3708 = dataInfo.newResponse3708;
        response = newResponse3708;
        paySource = dataInfo.paySource;
        binding.userInfoTitle.setText(newResponse3708.title);
        // An empty subtitle leaves whatever subtitle text was shown before.
        if (!TextUtils.isEmpty(response.subTitle)){
            SpannableStringBuilder subtitle = new SpannableStringBuilder(response.subTitle);
            if (response.buyCards != null && !response.buyCards.isEmpty()){

                //<right_icon>
                Drawable forwardDrawable = ResourceUtils.getDrawable(R.drawable.coin_bundle_more_card_icon);
                // Bounds must be set explicitly or the span would draw a zero-sized drawable.
                forwardDrawable.setBounds(0, 0, forwardDrawable.getIntrinsicWidth(), forwardDrawable.getIntrinsicHeight());
                // The placeholder text is covered over its whole length by the DrawableSpan, so
                // only the icon shows, after a single space.
                SpannableString image = new SpannableString("<right_icon>");
                DrawableSpan imgSpan = new DrawableSpan(forwardDrawable);
                image.setSpan(imgSpan, 0, "<right_icon>".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                subtitle.append(" ").append(image);
            }
            binding.userInfoSubTitle.setText(subtitle);
        }
        bundlesAdapter.setDataArray(dataInfo.newResponse3708.cards);

        rulesAdapter.setDataList(dataInfo.newResponse3708.rules);
        payWaysAdapter.setDataArray(dataInfo.payInfoList);
        // 支付方式布局
        if (dataInfo.payInfoList == null || dataInfo.payInfoList.size() == 1) {
            binding.payWays.setVisibility(View.GONE);
        } else {
            binding.payWays.setVisibility(View.VISIBLE);
        }

        // Reported again after new data so impressions match the cards now shown.
        reportVisibleBundles();
        // Language id 7 gets text_size_10; every other id gets text_size_11.
        if (AppConfig.languageId == 7){
            binding.userInfoSubTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils.getDimension(com.fenberen.pay.base.R.dimen.text_size_10));
        } else {
            binding.userInfoSubTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils.getDimension(com.fenberen.pay.base.R.dimen.text_size_11));
        }

    }

    private boolean initialized = false;

    // Reloads the bundles a few times after a recharge notification
    Observer payObserver = new Observer() {
        @Override
        public void update(Observable observable, Object o) {
            // One notification posts the same runnable three times, giving reloads 2, 5 and 10
            // seconds later; the runnable holds only a weak reference to the activity.
            MainThreadHelper.mainHandler.postDelayed(refreshRunnable, 2000);
            MainThreadHelper.mainHandler.postDelayed(refreshRunnable, 5000);
            MainThreadHelper.mainHandler.postDelayed(refreshRunnable, 10000);
        }
    };

    @Override
    public void finish() {
        // Without a payment flag the caller gets the default result, so only a completed payment
        // is signalled back.
        if (paymentDone) {
            setResult(RESULT_OK);
        }
        super.finish();
    }

    boolean paymentDone = false;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 774 marks payment done and reloads whatever its resultCode is.
        if (requestCode == 774) {
            paymentDone = true;
            if (viewModel != null) {
                viewModel.loadCards();
            }
        }
        if (requestCode == PayRequestCodes.REQUEST_CODE_PAY) {
            // The pay request counts only on RESULT_OK: one reload right away and another 5
            // seconds later.
            if (resultCode == RESULT_OK) {
                paymentDone = true;
                if (viewModel != null) {
                    viewModel.loadCards();
                }

                // The weak reference lets the delayed task skip its work if the activity has been
                // collected by then.
                WeakReference activityRef = new WeakReference(this);
                AppEnv.mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CoinBundleActivity act = (CoinBundleActivity) activityRef.get();
                        if (act == null) {
                            return;
                        }
                        act.refreshBundlesDelayed();
                    }
                }, 5000);
            }
        }
    }

    private long startTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Recorded before super.onCreate so the first-resume duration includes base-class setup.
        startTime = System.currentTimeMillis();
        super.onCreate(savedInstanceState);

        WeakReference activityRef = new WeakReference(this);
        // Created before payObserver is registered below, so any notification finds
        // refreshRunnable already set.
        refreshRunnable = new Runnable() {
            @Override
            public void run() {
                CoinBundleActivity act = (CoinBundleActivity) activityRef.get();
                if (act == null) {
                    return;
                }
                act.refreshBundles();
            }
        };

        GoogleRechargeObservable.getInstance().addObserver(payObserver);
    }

    @Override
    protected void onDestroy() {
        PayManager.orderFixService("3");
        // Removing the observer stops the shared observable from holding and calling this activity
        // after destruction.
        GoogleRechargeObservable.getInstance().deleteObserver(payObserver);
        if (ndHandler != null) {
            // Passing null clears every pending message and runnable on ndHandler, and the field
            // is nulled afterwards.
            ndHandler.removeCallbacksAndMessages(null);
            ndHandler = null;
        }
        super.onDestroy();
    }

    /**
     * A single instance shared by every delayed reload posted from payObserver.
     */
    private Runnable refreshRunnable;

    NdActionHandler ndHandler = new NdActionHandler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10000:
                    // Other message codes are ignored.
                    paymentDone = true;
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // The duration is reported only on the first resume of this instance.
        if (!isUpLoadTime) {
            isUpLoadTime = true;
            Analytics.reportDuration(40000012L, 7, System.currentTimeMillis() - startTime);
        }
    }

    @Override
    public void initViews() {
        binding.navigationBar.setTitleColorRes(com.jr.cdxs.ptreader.R.color.navigationview_text_color_right_up);
        binding.scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(@NonNull NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Example: height 100 and scrollY 75 give 75/150 = 0.5; scrollY 300 clamps to
                // 0.999; height 0 before layout gives 0.
                final int height = binding.navigationBar.getHeight();
                final float progress = height != 0
                        ? Math.max(Math.min((scrollY / (height * 1.5f)), 1 - 0.001f), 0)
                        : 0f;
                binding.navigationBar.updateScrollProgress(progress, true);
            }
        });
        // Starts the bar in its unscrolled state before any scroll event arrives.
        binding.navigationBar.updateScrollProgress(0f, true);

        // Fetched before bindViewModel, which observes its LiveData straight away.
        viewModel = getViewModel(CoinBundleViewModel.class);
        bindViewModel();

        PolicyPanel refundPanel = new PolicyPanel(findViewById(com.jr.cdxs.ptreader.R.id.vip_agreement));
        refundPanel.bindAgreements(this);

        // 基础数据初始化
        bundlesAdapter = new DailyCoinBundle350Adapter(this);
        HGapItemDecorator decorator = new HGapItemDecorator(DensityUtils.dp2px(15));
        // Start and end gaps inset the first and last cards by the same 15dp as the gaps between
        // cards.
        decorator.setStartGap(true);
        decorator.setEndGap(true);
        binding.bundles.addItemDecoration(decorator);
        binding.bundles.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.bundles.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Scroll callbacks can arrive after binding has been cleared, so nothing is
                // reported then.
                if (binding == null) return;
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 显示itemView
                    ViewUtils.reportVisibleItems(binding.bundles);
                }
            }
        });

        bundlesAdapter.setClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // The card comes from the view tag; without one no popup is shown.
                Response_3708.CardInfo cardInfo = (Response_3708.CardInfo) v.getTag(com.fenberen.pay.base.R.id.style_click_wrap_data);
                if (cardInfo != null) {
                    new ChargeRewardPopupWindow(getContext(), cardInfo).showPopup();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        bundlesAdapter.setItemClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                Response_3708.CardInfo cardInfo = (Response_3708.CardInfo) v.getTag(com.fenberen.pay.base.R.id.style_click_wrap_data);
                // Cards already bought do not start a purchase.
                if (cardInfo.hasBuy) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // Uses the first selected pay way. When none is selected, null is passed to
                // buildCardPayUrl.
                List<ThirdPayInfo> payInfos = payWaysAdapter.getSelectItems();
                ThirdPayInfo selectedPayInfo = null;
                if (payInfos != null && !payInfos.isEmpty()) {
                    selectedPayInfo = payInfos.get(0);
                }

                String ndAction = com.tormelin.bookread.text.readfile.ResourceUtils.buildCardPayUrl(cardInfo, paySource, selectedPayInfo);
                // An empty URL means no event is reported and no page is opened.
                if (!TextUtils.isEmpty(ndAction)) {
                    Analytics.reportEvent(cardInfo.trackPosition);
                    ActionRouter.openUrlFromView(v, ndAction);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        bundlesAdapter.setCountdownListener(new CountdownView.CountdownListener<CustomCountDowView>() {
            @Override
            public void onFinish(CustomCountDowView view) {
                // When a card countdown ends, the cards are reloaded so their displayed state
                // follows the server.
                if (viewModel != null) {
                    viewModel.loadCards();
                }
            }

            @Override
            public void onTick(CustomCountDowView view, long leftTime) {

            }
        });

        binding.userInfoBg.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // Taps on the same view id within 2000 ms are dropped.
                boolean allowed = ClickUtils.canClick(v.getId(), 2000);
                if (!allowed) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // The record popup opens only when buy records exist, the same condition under
                // which the subtitle gets its arrow icon.
                if (response != null && response.buyCards != null && !response.buyCards.isEmpty()) {
                    Analytics.reportAction(40190100L);
                    BundleRecordPage popupWindow = new BundleRecordPage(v.getContext());
                    popupWindow.bindBuyCards(response);
                    popupWindow.showAsDropDown(v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        binding.bundles.setAdapter(bundlesAdapter);
        binding.rules.setExpanded(true);

        rulesAdapter = new RechargeRulesAdapter(this);
        rulesAdapter.setTextColor(ResourceUtils.getColor(com.fenberen.pay.base.R.color.uniform_text_2));
        binding.rules.setAdapter(rulesAdapter);


        payWaysAdapter = new ThirdPayInfoAdapter(this);
        payWaysAdapter.setBorderColor(Color.parseColor("#e8e8e8"));
        payWaysAdapter.setShowDesc(false);
        binding.payWays.setAdapter(payWaysAdapter);
        binding.payWays.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Unlike the bundle list, no start or end gap is set, so only the spaces between methods
        // get the 16-unit gap.
        HGapItemDecorator payHorGap = new HGapItemDecorator(MiscUtils.toPixelInt(16));
        binding.payWays.addItemDecoration(payHorGap);

        payWaysAdapter.setItemClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                ThirdPayInfo payInfo = (ThirdPayInfo) v.getTag(com.fenberen.pay.base.R.id.style_click_wrap_data);
                if (payInfo == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // The adapter is not changed here; the selection comes back through the
                // getThirdPayInfo observer, which updates and redraws it.
                viewModel.selectPayInfo(payInfo);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ClickUtils.postRunnable(new Runnable() {
            @Override
            public void run() {
                // Runs later from a posted runnable, so it does nothing if binding is already
                // gone.
                if (binding == null) return;
                GradientDrawable drawable = DrawableUtil.createRoundRectDrawable(CoinBundleActivity.this, Color.parseColor("#ff2122"),
                        DensityUtils.dp2px(2));
                // The drawable is drawn as a 3dp by 8dp bar in front of the rule label.
                drawable.setBounds(0, 0, DensityUtils.dp2px(3), DensityUtils.dp2px(8));
                String startStr = ResourceUtils.getString(com.fenberen.pay.base.R.string.package_diffworth_use);
                String current = "<left_img>" + "  " + startStr;
                SpannableString spanString = new SpannableString(current);
                DrawableSpan span = new DrawableSpan(drawable);
                span.setRightMargin(DensityUtils.dp2px(1));
                // Only the placeholder is covered by the span; the two spaces and the label string
                // remain as text.
                spanString.setSpan(span, 0, "<left_img>".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                binding.ruleTv.setText(spanString);
            }
        });
    }

    public static void start(Activity activity) {
        // Started with request code 11; finish sets RESULT_OK for the caller once a payment has
        // been flagged.
        activity.startActivityForResult(new Intent(activity, CoinBundleActivity.class), 11);
    }


    @Override
    protected ActivityCoinBundleBinding bindViewBinding(@NonNull View layoutView) {
        return ActivityCoinBundleBinding.bind(layoutView);
    }

    public void reportVisibleBundles() {
        ViewUtils.reportVisibleItems(binding.bundles);
    }

    @Override
    public int getLayoutId() {
        return com.jr.cdxs.ptreader.R.layout.activity_coin_bundle;
    }

}
