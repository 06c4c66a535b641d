/*
 * Shows a ranking list for one store channel, with a dropdown to switch rankings.
 * StoreRankViewModel holds the state: its rank-data LiveData replaces the adapter list and header
 * texts, its pulled-wrapper LiveData appends pages, and its module wrapper feeds the choice popup.
 * The first onResume calls loadRank, and pull-to-refresh and load-more call refresh and loadMore.
 * Picking a ranking in the popup writes straight into the rank-data LiveData. The channel is read
 * from the fragment arguments in onCreate.
 */
package com.tormelin.reader.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.analytics.Analytics;
import com.tormelin.analytics.AnalyticsPageListener;
import com.tormelin.analytics.ExposureTracker;
import com.tormelin.beandata.ReportCDData;
import com.tormelin.beandata.bookstore.Response140;
import com.tormelin.beandata.rank.RankData;
import com.tormelin.beandata.rank.RankModuleWrapper;
import com.tormelin.commonlib.common.DrawableUtil;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.utils.DensityUtils;
import com.tormelin.reader.activity.BookDetail2Activity;
import com.tormelin.reader.activity.BookListActivity;
import com.tormelin.reader.adapter.StoreRankAdapter;
import com.tormelin.reader.pop.RankListChoisePop;
import com.tormelin.reader.suspension.SuspensionReceiver;
import com.tormelin.reader.view.decoration.RecycleViewDivider;
import com.tormelin.reader.viewmodel.StoreRankViewModel;
import com.gyf.immersionbar.ImmersionBar;
import com.jr.cdxs.ptreader.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import reader.changdu.com.reader.databinding.StoreRankLayoutBinding;

public class StoreRankFragment extends StoreTabBaseFragment<StoreRankLayoutBinding> implements AnalyticsPageListener, View.OnClickListener {

    private StoreRankAdapter adapter;
    /**
     * Start of the base onCreateView, used for the one-time load timing.
     */
    private long viewStartTime = 0;
    /**
     * Created on the first click that finds module data, then reused. Its dismiss hook clears the
     * arrow's selected state.
     */
    private RankListChoisePop choicePop;
    /**
     * Makes onResume request rank data only once per fragment instance.
     */
    private boolean firstResume = true;
    protected Response140.ChannelDto rankChannel;

    @Override
    protected void initView() {

        binding.refreshGroup.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getViewModel(StoreRankViewModel.class).refresh();
            }
        });

        binding.refreshGroup.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getViewModel(StoreRankViewModel.class).loadMore();
            }
        });

        // Starts with no data and a single item layout. Rows arrive through setDataList and
        // addData.
        adapter = new StoreRankAdapter(null, new int[] {R.layout.store_index_type_5_layout});
        adapter.setChannel(rankChannel);
        adapter.setOnRankItemClickListener(new StoreRankAdapter.OnRankItemClickListener() {
            @Override
            public void onRankClick(RankData data) {
                // A ranking without an href opens the generic book list with its name, id, type
                // and channel. Otherwise the href is opened.
                if (TextUtils.isEmpty(data.href)) {
                    BookListActivity.startSimpleFrom(StoreRankFragment.this, data.name, data.moreId, String.valueOf(data.moreType), data.channel);
                } else {
                    openHref(data.href);
                }
            }

            @Override
            public void onBookClick(String bookId) {
                BookDetail2Activity.startWithActivityHost(StoreRankFragment.this, bookId);
            }
        });

        binding.storeRankList.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.storeRankList.setAdapter(adapter);
        binding.storeRankList.addItemDecoration(new RecycleViewDivider(getActivity(), DividerItemDecoration.VERTICAL, DensityUtils.dp2px(6f)
                , getResources().getColor(R.color.uniform_gray_color)));
        if (binding != null) {
            binding.storeRankList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    SuspensionReceiver.sendPeekBroadcast();
                }
            });
        }

        StoreRankViewModel viewModel = getViewModel(StoreRankViewModel.class);

        viewModel.getReportLiveData().observe(this, new Observer<ReportCDData>() {
            @Override
            public void onChanged(ReportCDData cdData) {
                if(cdData == null) {
                    return;
                }

                // Reports with the fragment's own channel params, not a map carried in cdData.
                Analytics.report(cdData.position, cdData.type, cdData.time, getChannelParams());
            }
        });

        // Only the first module's items of a page are appended. A null wrapper or an empty page
        // calls finishLoadMoreWithNoMoreData.
        viewModel.getPulledWrapperLiveData().observe(this, new Observer<RankModuleWrapper>() {
            @Override
            public void onChanged(RankModuleWrapper wrapper) {
                if (wrapper != null) {
                    adapter.addData(wrapper.module.get(0).itemList);
                    binding.refreshGroup.finishLoadMore();
                    // finishLoadMore runs first, then an empty first module switches the footer to
                    // no-more-data.
                    if(wrapper.module.get(0).itemList.size() == 0) {
                        binding.refreshGroup.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    binding.refreshGroup.finishLoadMoreWithNoMoreData();
                }
            }
        });

        viewModel.getRankDataLiveData().observe(this, new Observer<RankData>() {
            @Override
            public void onChanged(RankData rankData) {
                // A new ranking ends any refresh and replaces the list and the two header texts.
                // The popup's choice runs through this same path.
                binding.refreshGroup.finishRefresh();
                adapter.setRankData(rankData);
                adapter.setDataList(rankData.itemList);
                binding.rankTypeName.setText(rankData.rankExplain);
                binding.rankTypeChoice.setText(rankData.rankText);
            }
        });

        // The compound drawable follows the view's selected state, which onClick sets while the
        // popup is open and the dismiss hook clears. Bounds are set by hand because
        // setCompoundDrawables uses the drawable's bounds as given.
        Drawable arrow = DrawableUtil.createSelectedDrawable(ResourceUtils.getDrawable(R.drawable.rank_down_arrow), ResourceUtils.getDrawable(R.drawable.rank_up_arrow));
        arrow.setBounds(0, 0, arrow.getIntrinsicWidth(), arrow.getIntrinsicHeight());
        binding.rankTypeChoice.setCompoundDrawables(null, null,  arrow, null);
        binding.rankTypeChoice.setCompoundDrawablePadding(DensityUtils.dp2px(2));
        binding.rankTypeChoice.setOnClickListener(this);
    }

    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public void onFragmentShow() {
        super.onFragmentShow();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        reportPageView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.store_rank_layout;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The popup opens only when the module wrapper holds a value. Its listener is set again on
        // each click, and it gets the module list with the current ranking marked.
        LiveData<RankModuleWrapper> moduleWrapper = getViewModel(StoreRankViewModel.class).getModuleWrapperLiveData();
        if (moduleWrapper != null && moduleWrapper.getValue() != null) {
            List<RankData> module =  moduleWrapper.getValue().module;
            RankData rank = getViewModel(StoreRankViewModel.class).getRankDataLiveData().getValue();
            if (choicePop == null) {
                choicePop = new RankListChoisePop(getActivity()) {
                    @Override
                    protected void onPopupDismissed() {
                        super.onPopupDismissed();
                        binding.rankTypeChoice.setSelected(false);
                    }
                };
            }
            choicePop.setOnChoiceListener(new RankListChoisePop.OnChoiceListener() {
                @Override
                public void onChoiceSelected(RankData rankData) {
                    if (choicePop != null) {
                        choicePop.dismiss();
                    }
                    // Writing the LiveData reuses the rank-data observer to swap the list.
                    // No-more-data is reset so that load-more works for the new ranking, and the
                    // list scrolls back to the top.
                    getViewModel(StoreRankViewModel.class).getRankDataLiveData().setValue(rankData);
                    binding.refreshGroup.resetNoMoreData();
                    binding.storeRankList.smoothScrollToPosition(0);
                }
            });
            choicePop.setData(module, rank);
            choicePop.showAsDropDown(binding.rankTypeChoice);
            binding.rankTypeChoice.setSelected(true);
        }
        //埋点
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without the argument, rankChannel stays null and the adapter gets a null channel.
        if (getArguments() != null) {
            if (getArguments().containsKey(CHANNEL_KEY)) {
                rankChannel = (Response140.ChannelDto) getArguments().getSerializable(CHANNEL_KEY);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The time spent in super.onCreateView is reported once, guarded by the base
        // pageTimeReported flag. Unlike the normal tab, it does not check that the position is
        // positive.
        viewStartTime = System.currentTimeMillis();
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (!pageTimeReported) {
            pageTimeReported = true;
            long time = System.currentTimeMillis() - viewStartTime;
            Analytics.report(getLoadTimePosition(), 7, time, getChannelParams());
        }

        return view;
    }

    @Override
    public void onDestroy() {
        // Runs in onDestroy, so the list adapter is detached and released when the fragment itself
        // goes, not on each view teardown.
        if(binding != null) {
            binding.storeRankList.setAdapter(null);
        }
        if (adapter != null) {
            adapter.release();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Rank data is requested only on the first resume. Later resumes keep what the view model
        // already holds.
        if(firstResume) {
            firstResume = false;
            //请求Rank数据
            getViewModel(StoreRankViewModel.class).loadRank(true);
        }
        super.onResume();
    }

    @Override
    public void reportPageView() {
        // Tracks exposure of the fragment's root view. onActivityResult also calls this after any
        // activity result.
        ExposureTracker.trackExposure(this.getView(), getTrackPosition());
    }
}
