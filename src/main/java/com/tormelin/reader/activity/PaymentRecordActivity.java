/*
 * Shows purchase records and reward records on two tabs, each with its own list, adapter and
 * load-more layout. setupViews builds the right panel, the tabs and the lists first, then starts
 * both loads and attaches the observers. This order means the adapters exist before any result is
 * applied, and LiveData still delivers a result that arrived earlier. Each observer appends a page
 * or marks the end of data, and updates its count subtitle. The one no-data layout is shared by
 * both tabs, so currentTab decides which observer may change it and switchTab resets it for the
 * visible tab. The time from onCreate to the first onResume is also reported to analytics.
 */
package com.tormelin.reader.activity;

import androidx.annotation.NonNull;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import com.fenberen.pay.base.R;
import com.tormelin.analytics.Analytics;
import com.tormelin.analytics.TrackPositionHelper;
import com.tormelin.beandata.pay.Response_40017;
import com.tormelin.commonlib.common.BaseViewModelActivity;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.utils.DensityUtils;
import com.tormelin.commonlib.utils.StringUtil;
import com.tormelin.reader.adapter.PayRecodeAdapter;
import com.tormelin.reader.adapter.RewardRecodeAdapter;
import com.tormelin.reader.net.response.GetBuyListResponse;
import com.tormelin.reader.view.decoration.RecycleViewDivider;
import com.tormelin.reader.view.tab.ScaleTransitionPagerTitleView;
import com.tormelin.reader.view.widget.DrawablePagerIndicator;
import com.tormelin.reader.viewmodel.PaymentViewModel;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import reader.changdu.com.reader.databinding.ActPaymentRecordLayoutBinding;

public class PaymentRecordActivity extends BaseViewModelActivity<ActPaymentRecordLayoutBinding> {
    /**
     * Index of the visible tab: 0 for purchases, 1 for rewards. The observers read it to decide
     * whether they may change the shared no-data layout.
     */
    private int currentTab = 0;
    private PayRecodeAdapter payAdapter;
    private RewardRecodeAdapter rewardAdapter;
    /**
     * Titles indexed by tab position; the array length is also the navigator's tab count.
     */
    private String[] tabTitles = {
            ResourceUtils.getString(R.string.buy_record),
            ResourceUtils.getString(R.string.reward_recorder)
    };
    /**
     * Creation timestamp in milliseconds, used to measure how long the screen takes to reach its
     * first onResume.
     */
    private long startTime = 0;

    public static void launch(Activity act) {
        act.startActivity(new Intent(act, PaymentRecordActivity.class));
    }

    @Override
    public int getLayoutId() {
        return com.jr.cdxs.ptreader.R.layout.act_payment_record_layout;
    }

    /**
     * Acts only while the reward tab is visible, because noDataLayout is shared and the purchase
     * tab sets it by its own rules.
     */
    private void updateRewardEmptyState() {
        if (currentTab == 1) {
            if (rewardAdapter.getItemCount() == 0) {
                binding.noDataLayout.getRoot().setVisibility(View.VISIBLE);
            } else {
                binding.noDataLayout.getRoot().setVisibility(View.GONE);
            }
        }
    }

    private void setupLists() {
        // 付金信息
        binding.refreshGroup.setEnableRefresh(false);
        binding.refreshGroup.setEnableAutoLoadMore(true);
        binding.refreshGroup.setEnableLoadMoreWhenContentNotFull(false);
        binding.refreshGroup.setEnableAutoLoadMore(true);
        binding.refreshGroup.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // loadBuyList serves both the first page and the following ones, so paging
                // position is kept inside the view model.
                getViewModel(PaymentViewModel.class).loadBuyList();
            }
        });
        payAdapter = new PayRecodeAdapter(this, com.jr.cdxs.ptreader.R.layout.act_pay_recode_layout);
        payAdapter.setItemClickListener(itemClick);
        binding.paymentList.setAdapter(payAdapter);
        binding.paymentList.setLayoutManager(new LinearLayoutManager(this));
        // Separates purchase rows with a 6dp divider in a light grey; the reward list below uses
        // the same divider.
        binding.paymentList.addItemDecoration(new RecycleViewDivider(this, DividerItemDecoration.VERTICAL,
                DensityUtils.dpToPx(6), Color.parseColor("#f7f7f7")));

        binding.refreshGroupReward.setEnableRefresh(false);
        binding.refreshGroupReward.setEnableAutoLoadMore(true);
        binding.refreshGroupReward.setEnableLoadMoreWhenContentNotFull(false);
        binding.refreshGroupReward.setEnableAutoLoadMore(true);
        binding.refreshGroupReward.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more on the reward tab requests the next page through loadAutoBuyList,
                // whose results arrive in getAutoBuyResult.
                getViewModel(PaymentViewModel.class).loadAutoBuyList();
            }
        });

        rewardAdapter = new RewardRecodeAdapter(this, com.jr.cdxs.ptreader.R.layout.act_pay_recode_layout);
        rewardAdapter.setItemClickListener(rewardClick);
        binding.rewardList.setAdapter(rewardAdapter);
        binding.rewardList.setLayoutManager(new LinearLayoutManager(this));
        binding.rewardList.addItemDecoration(new RecycleViewDivider(this, DividerItemDecoration.VERTICAL,
                DensityUtils.dpToPx(6), Color.parseColor("#f7f7f7")));
    }

    private View.OnClickListener itemClick = new View.OnClickListener() {
        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
            // Purchase rows keep their item under the adapter_date_tag key, while reward rows use
            // the plain view tag. A tag of any other type is ignored and only the click is
            // tracked.
            Object tag = v.getTag(com.jr.cdxs.ptreader.R.id.adapter_date_tag);
            if (tag instanceof GetBuyListResponse.BuyItem) {
                executeNdAction(((GetBuyListResponse.BuyItem) tag).actionUrl);
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    private View.OnClickListener rewardClick = new View.OnClickListener() {
        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
            if (v.getTag() instanceof Response_40017.RewardLog) {
                executeNdAction(((Response_40017.RewardLog) v.getTag()).actionUrl);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    private void setupTabs() {
        final CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the two titles evenly across the width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setLeftPadding(0);
        commonNavigator.setRightPadding(0);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public IPagerIndicator getIndicator(Context context) {
                DrawablePagerIndicator linePagerIndicator = new DrawablePagerIndicator(context);
                linePagerIndicator.setMode(DrawablePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setDrawableRes(com.jr.cdxs.ptreader.R.drawable.tab_select_indicator);
                return linePagerIndicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(ResourceUtils.getColor(R.color.uniform_text_21));
                simplePagerTitleView.setSelectedColor(ResourceUtils.getColor(R.color.uniform_text_1));
                simplePagerTitleView.setText(tabTitles[index]);
                simplePagerTitleView.getPaint().setFakeBoldText(true);
                simplePagerTitleView.setTextSize(
                        ResourceUtils.getInteger(com.jr.cdxs.ptreader.R.integer.store_tab_text_size));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View view) {
                        // No pager is attached, so a tap moves the indicator by hand: first it
                        // selects the tab, then it scrolls there with zero offset. After that,
                        // switchTab swaps the visible content.
                        binding.recordTab.onPageSelected(index);
                        binding.recordTab.onPageScrolled(index, 0, 0);

                        long position = TrackPositionHelper.getActivityTrackPosition(PaymentRecordActivity.this);
                        if (position > 0) {
                            // The tab event id is the screen's base position plus (index + 1) *
                            // 100. For a base of 5000, the first tab logs 5100 and the second
                            // 5200. Nothing is logged when the screen has no positive base.
                            Analytics.trackEvent(position + (index + 1) * 100);
                        }
                        switchTab(index);

                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public int getCount() {
                return tabTitles.length;
            }
        });
        binding.recordTab.setNavigator(commonNavigator);
    }

    /**
     * Both tabs request their first page at once, so switching tabs shows data without waiting for
     * a new request.
     */
    private void loadData() {
        PaymentViewModel viewModel = getViewModel(PaymentViewModel.class);
        viewModel.loadBuyList();
        viewModel.loadAutoBuyList();
    }

    private void setupRightPanel() {
        // The panel's click opens AutoSubRecordActivity; the panel is a plain 10-size TextView
        // placed in the navigation bar's right slot.
        TextView rightPanel = new TextView(this);
        rightPanel.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                AutoSubRecordActivity.launch(PaymentRecordActivity.this);

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        rightPanel.setText(ResourceUtils.getString(R.string.buy_record_title));
        rightPanel.setTextSize(10);
        rightPanel.setTextColor(ResourceUtils.getColor(R.color.uniform_text_1));
        binding.navigationBar.setUpRightPanel(rightPanel);
    }

    private void observeData() {
        PaymentViewModel viewModel = getViewModel(PaymentViewModel.class);
        viewModel.getBuyList().observe(this, new Observer<GetBuyListResponse>() {
            @Override
            public void onChanged(GetBuyListResponse buyListResponse) {
                if (buyListResponse != null) {
                    // Like the reward observer, this sets the shared no-data layout from the
                    // server's recordNum only while the buy tab is showing.
                    if (currentTab == 0 && buyListResponse.pageinfo.recordNum == 0) {
                        binding.noDataLayout.getRoot().setVisibility(View.VISIBLE);
                    } else if (currentTab == 0) {
                        binding.noDataLayout.getRoot().setVisibility(View.GONE);
                    }

                    // The subtitle shows the server's total record count whichever tab is visible,
                    // and is hidden when the count is zero.
                    if (buyListResponse.pageinfo.recordNum > 0) {
                        binding.subTitle.setVisibility(View.VISIBLE);
                    } else {
                        binding.subTitle.setVisibility(View.GONE);
                    }
                    binding.subTitle.setText(StringUtil.format(R.string.total_pay_recode, buyListResponse.pageinfo.recordNum));

                    // The first non-empty page replaces the adapter contents and later pages are
                    // appended. An empty page means no more data, so load-more is turned off for
                    // this list.
                    if (!buyListResponse.items.isEmpty()) {
                        if (payAdapter.getItemCount() == 0) {
                            payAdapter.setDataArray(buyListResponse.items);
                        } else {
                            payAdapter.addData(buyListResponse.items);
                        }
                    } else {
                        binding.refreshGroup.finishLoadMoreWithNoMoreData();
                    }
                }
                // Runs for every emission, including null, so the loading footer always stops
                // after a request returns.
                binding.refreshGroup.finishLoadMore();
            }
        });

        viewModel.getAutoBuyResult().observe(this, new Observer<Response_40017>() {
            @Override
            public void onChanged(Response_40017 data) {
                if (data != null) {
                    if (data.pageinfo.recordNum > 0) {
                        binding.rewardSubTitle.setVisibility(View.VISIBLE);
                    } else {
                        binding.rewardSubTitle.setVisibility(View.GONE);
                    }
                    binding.rewardSubTitle.setText(StringUtil.format(R.string.total_pay_recode, data.pageinfo.recordNum));

                    if (!data.content.isEmpty()) {
                        if (rewardAdapter.getItemCount() == 0) {
                            rewardAdapter.setDataArray(data.content);
                        } else {
                            rewardAdapter.addData(data.content);
                        }
                    } else {
                        binding.refreshGroupReward.finishLoadMoreWithNoMoreData();
                    }

                    // The reward tab's empty state comes from the adapter's item count after the
                    // page is applied, and only while tab 1 is showing.
                    updateRewardEmptyState();
                }
                // Stops the reward footer on every emission, matching the purchase observer above.
                binding.refreshGroupReward.finishLoadMore();
            }
        });
    }

    /**
     * Shows only the chosen tab's container and sets the shared no-data layout from that tab's
     * adapter count. For example, switching to rewards before any reward row has loaded shows the
     * empty view.
     */
    private void switchTab(int index) {
        currentTab = index;
        binding.tab0.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
        binding.tab1.setVisibility(index == 1 ? View.VISIBLE : View.GONE);

        if (currentTab == 0) {
            if (payAdapter.getItemCount() == 0) {
                binding.noDataLayout.getRoot().setVisibility(View.VISIBLE);
            } else {
                binding.noDataLayout.getRoot().setVisibility(View.GONE);
            }
        }

        if (currentTab == 1) {
            if (rewardAdapter.getItemCount() == 0) {
                binding.noDataLayout.getRoot().setVisibility(View.VISIBLE);
            } else {
                binding.noDataLayout.getRoot().setVisibility(View.GONE);
            }
        }

        // Both tabs use the same empty-state text.
        binding.noDataLayout.noneText.setText(R.string.has_no_data);
    }

    @Override
    protected boolean useCheckNet() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Recorded before super.onCreate so the measured time includes all of the base class's
        // creation work.
        startTime = System.currentTimeMillis();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The inherited flag limits the report to the first resume. The same duration is sent
        // under two event ids, both with type 7.
        if (!isUpLoadTime) {
            //发送统计:
            isUpLoadTime = true;
            long duration = System.currentTimeMillis() - startTime;
            Analytics.trackDuration(40000013L, 7, duration);
            Analytics.trackDuration(40000014L, 7, duration);
        }
    }

    @Override
    protected void reloadDataWhenError() {
        // A retry after a network error reloads only the purchase list.
        getViewModel(PaymentViewModel.class).reloadBuyList();
    }

    @Override
    public void setupViews() {
        // The order matters: setupLists creates the adapters before observeData attaches observers
        // that call payAdapter and rewardAdapter.
        setupRightPanel();
        setupTabs();
        setupLists();
        loadData();
        observeData();
    }
}
