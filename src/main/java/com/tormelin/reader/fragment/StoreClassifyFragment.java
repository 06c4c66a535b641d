/*
 * Shows a store category page with two segmented tabs above a three-column grid of category items,
 * fed by ClassifyViewModel. The first resume asks the view model to load categories. Each
 * delivered list binds its first two entries to the tabs and then clicks the selected tab, or the
 * first one, so onClick refills the grid adapter with that tab's items and header. Pull-to-refresh
 * asks the view model to refresh and closes when the next list arrives. A signal from the view
 * model reselects the first tab, and tapping a grid item opens its category link.
 */
package com.tormelin.reader.fragment;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenberen.pay.base.R;
import com.tormelin.analytics.Analytics;
import com.tormelin.beandata.ReportCDData;
import com.tormelin.beandata.bookstore.Response140;
import com.tormelin.beandata.classify.ClassifyData;
import com.tormelin.beandata.classify.ClassifyItemData;
import com.tormelin.commonlib.common.ColorUtil;
import com.tormelin.commonlib.common.DrawableUtil;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.utils.DensityUtils;
import com.tormelin.commonlib.view.ViewHelper;
import com.tormelin.reader.adapter.ClassRightAdapter;
import com.tormelin.reader.base.BaseFragment;
import com.tormelin.reader.suspension.SuspensionReceiver;
import com.tormelin.reader.view.decoration.ShelfItemDecoration;
import com.tormelin.reader.viewmodel.ClassifyViewModel;
import com.gyf.immersionbar.ImmersionBar;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import reader.changdu.com.reader.databinding.StoreClassifyLayoutBinding;

public class StoreClassifyFragment extends BaseFragment<StoreClassifyLayoutBinding> implements View.OnClickListener {
    /**
     * Read from the arguments in onCreate and handed to the grid adapter; it stays null when the
     * arguments lack the channel key.
     */
    protected Response140.ChannelDto channel;
    private ClassRightAdapter classRightAdapter;

    /**
     * Set to false on the first onResume, so the initial category load happens once per instance.
     */
    private boolean firstResume = true;
    private long createTime = 0;

    /**
     * Stores the tab's track position under a keyed tag and the whole ClassifyData as the plain
     * tag; onClick reads both back.
     */
    private void bindTab(TextView tab, ClassifyData data) {
        tab.setTag(R.id.style_click_track_position, data.trackPosition);
        tab.setText(data.name);
        tab.setTag(data);
    }

    private void styleTab(TextView tab, boolean isLeft) {
        float radius = DensityUtils.dpToPx(15.0F);
        // GradientDrawable radii run in x,y pairs clockwise from top-left, so the left tab rounds
        // its top-left and bottom-left corners and the right tab its top-right and bottom-right,
        // each by 15 dp.
        float[] radii = {radius, radius, 0, 0, 0, 0, radius, radius};
        if (!isLeft) {
            radii = new float[]{0, 0, radius, radius, radius, radius, 0, 0};
        }

        // The selected and normal shapes differ only in their first color, main_color versus
        // white, and the selector picks one by state; onClick sets the selected state explicitly.
        GradientDrawable selectDrawable = DrawableUtil.createShapeDrawable(getActivity(), ResourceUtils.getColor(R.color.main_color), ResourceUtils.getColor(R.color.main_color),
                DensityUtils.dpToPx(1.0F), radii);
        GradientDrawable normalDrawable = DrawableUtil.createShapeDrawable(getActivity(), ResourceUtils.getColor(R.color.white), ResourceUtils.getColor(R.color.main_color),
                DensityUtils.dpToPx(1.0F), radii);

        ViewHelper.setBackgroundDrawableKeepPadding(tab, DrawableUtil.createSelector(normalDrawable, selectDrawable));
        tab.setTextColor(ColorUtil.createColorStateList(ResourceUtils.getColor(R.color.main_color), ResourceUtils.getColor(R.color.white)));
        tab.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        styleTab(binding.tab1, true);
        styleTab(binding.tab2, false);

        binding.refreshGroup.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                ClassifyViewModel viewModel = getViewModel(ClassifyViewModel.class);
                // The refresh indicator stays open until the classify list observer calls
                // finishRefresh.
                viewModel.refresh();
            }
        });
        binding.refreshGroup.setEnableAutoLoadMore(false);

        // Starts with no rows; rows arrive when a tab click in onClick passes a tab's item list.
        classRightAdapter = new ClassRightAdapter(null, com.jr.cdxs.ptreader.R.layout.class_right_item_layout);
        classRightAdapter.setChannel(channel);
        classRightAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Only item views tagged with ClassifyItemData open a link; other clicks are only
                // tracked.
                if (v.getTag() instanceof ClassifyItemData) {
                    ClassifyItemData data = (ClassifyItemData) v.getTag();
                    openHref(data.categoryUrl);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        binding.itemList.setAdapter(classRightAdapter);
        binding.itemList.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        binding.itemList.addItemDecoration(new ShelfItemDecoration(true, DensityUtils.dpToPx(7.0F)));
        if (binding != null)
            binding.itemList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Every scroll state change, start and stop alike, sends a peek broadcast.
                    SuspensionReceiver.sendPeekBroadcast();
                }
            });

        ClassifyViewModel viewModel = getViewModel(ClassifyViewModel.class);

        viewModel.getReportData().observe(this, new Observer<ReportCDData>() {
            @Override
            public void onChanged(ReportCDData data) {
                // Null report data is ignored rather than sent to analytics.
                if (data == null) {
                    return;
                }
                Analytics.trackDuration(data.position, data.type, data.time);
            }
        });

        viewModel.getClassifyList().observe(this, new Observer<List<ClassifyData>>() {
            @Override
            public void onChanged(List<ClassifyData> classifyData) {
                binding.refreshGroup.finishRefresh();
                // Only the first two entries are shown, one per tab; the list has to hold at least
                // two.
                bindTab(binding.tab1, classifyData.get(0));
                bindTab(binding.tab2, classifyData.get(1));
                // Re-clicking the current tab pushes the new data into the grid and keeps the
                // user's choice; when no tab is chosen yet, as on the first load, the first tab is
                // chosen.
                if (!binding.tab1.isSelected() && !binding.tab2.isSelected()) {
                    binding.tab1.performClick();
                } else {
                    (binding.tab1.isSelected() ? binding.tab1 : binding.tab2).performClick();
                }
            }
        });

        viewModel.getSignal().observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object obj) {
                // Any value from the signal resets the page to the first tab.
                binding.tab1.performClick();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return com.jr.cdxs.ptreader.R.layout.store_classify_layout;
    }

    @Override
    public void onFirstShow() {
        super.onFirstShow();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case com.jr.cdxs.ptreader.R.id.tab_1:
            case com.jr.cdxs.ptreader.R.id.tab_2: {
                // Exactly one tab ends up selected, which switches both its background and its
                // text color through their state lists.
                binding.tab1.setSelected(v == binding.tab1);
                binding.tab2.setSelected(v == binding.tab2);

                if (v.getTag() instanceof ClassifyData) {
                    // A tab not yet bound to data only changes selection, and the grid keeps its
                    // current rows.
                    classRightAdapter.setHeader((String) v.getTag(R.id.style_click_track_position));
                    classRightAdapter.setDataList(((ClassifyData) v.getTag()).itemList);
                }
                break;
            }
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The check covers a fragment created without arguments or without a channel.
        if (getArguments() != null && getArguments().containsKey(StoreTabBaseFragment.CHANNEL_KEY)) {
            channel = (Response140.ChannelDto) getArguments().getSerializable(StoreTabBaseFragment.CHANNEL_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Times how long the base class takes to create the view and reports it only once, guarded
        // by the inherited loadReported flag.
        createTime = System.currentTimeMillis();
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (!loadReported) {
            loadReported = true;
            Analytics.trackDuration(30000011L, 7, System.currentTimeMillis() - createTime);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            // Detaches the adapter from the list before releasing it.
            binding.itemList.setAdapter(null);
        }
        if (classRightAdapter != null) {
            classRightAdapter.release();
            classRightAdapter = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        if (firstResume) {
            firstResume = false;
            // Only the first resume starts a load; later resumes keep the current data and depend
            // on pull-to-refresh or the view model for updates.
            getViewModel(ClassifyViewModel.class).loadClassify(true);
        }
        super.onResume();
    }
}
