/*
 * Displays coupons in three tabs that share one RecyclerView and one load-more footer, and each
 * tab has its own adapter. The tab shown is found from whichever adapter is attached, and that
 * index tells CouponViewModel which list to page. The view model returns pages through three
 * LiveData streams, and each observer appends its page to the matching adapter and updates the
 * shared footer. Per-tab exhaustion is stored in the view model so that switching tabs can restore
 * the footer state. initView sets up the refresh layout, the tabs and the list before it requests
 * page 0 and registers the observers.
 */
package com.tormelin.reader.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import com.fenberen.pay.base.R;
import com.tormelin.beandata.coupon.CouponsData;
import com.tormelin.commonlib.common.BaseViewModelActivity;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.utils.DensityUtils;
import com.tormelin.reader.pay.adapter.CouponOverAdapter;
import com.tormelin.reader.pay.adapter.CouponUnUseAdapter;
import com.tormelin.reader.pay.adapter.CouponUsedAdapter;
import com.tormelin.reader.pay.viewmodel.CouponViewModel;
import com.tormelin.reader.view.tab.ScaleTransitionPagerTitleView;
import com.tormelin.reader.view.widget.DrawablePagerIndicator;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import reader.changdu.com.reader.databinding.ActCouponDetailLayoutBinding;

public class CouponDetailActivity extends BaseViewModelActivity<ActCouponDetailLayoutBinding> {

    /**
     * The array order defines the tab indices 0, 1 and 2, which selectTab and getCurrentTab map to
     * the unused, used and over adapters in that order.
     */
    private String[] tabTitles = new String[]{ResourceUtils.getString(R.string.coupon_page_no_title), ResourceUtils.getString(R.string.coupon_page_title), ResourceUtils.getString(R.string.coupon_page_expired_title)};

    /**
     * The adapters live as long as the activity and keep their accumulated pages across tab
     * switches, so returning to a tab with items does not fetch it again.
     */
    private CouponUnUseAdapter unUseAdapter = new CouponUnUseAdapter();

    private CouponUsedAdapter usedAdapter = new CouponUsedAdapter();

    private CouponOverAdapter overAdapter = new CouponOverAdapter();

    private void initList() {
        binding.list.setLayoutManager(new LinearLayoutManager(this));
        // Attaching unUseAdapter first makes getCurrentTab return 0 from the start, which matches
        // the loadCouponPage(0) call in initView.
        binding.list.setAdapter(unUseAdapter);

        // The same inset is applied to the left and right of every item, with none above or below.
        final int offset = DensityUtils.dp2px(13.0F);
        binding.list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(offset, 0, offset, 0);
            }

            // Drawing is a no-op because this decoration only contributes spacing.
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

            }
        });
    }

    private void initRefresh() {
        // Only pulling up is used: auto load-more fires when the list reaches its end, and
        // pull-down refresh is off.
        binding.refreshGroup.setEnableRefresh(false);
        binding.refreshGroup.setEnableLoadMore(true);
        binding.refreshGroup.setEnableAutoLoadMore(true);
        binding.refreshGroup.setEnableOverScrollBounce(false);
        // loads the next page of the tab currently shown
        binding.refreshGroup.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull final RefreshLayout refreshLayout) {
                int currentTab = getCurrentTab();
                // A negative tab means the list shows none of the three adapters. Load-more is
                // disabled and finished so the footer does not stay in its loading state.
                if (currentTab < 0) {
                    refreshLayout.setEnableLoadMore(false);
                    refreshLayout.finishLoadMore();
                } else {
                    // The result does not come back here. It arrives through the matching observer
                    // in observeData, which is what finishes the footer.
                    getViewModel(CouponViewModel.class).loadCouponPage(currentTab);
                }
            }
        });
    }

    private void initTabs() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setLeftPadding(0);
        commonNavigator.setRightPadding(0);

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                DrawablePagerIndicator linePagerIndicator = new DrawablePagerIndicator(context);
                linePagerIndicator.setMode(3);
                linePagerIndicator.setDrawableRes(com.jr.cdxs.ptreader.R.drawable.tab_select_indicator);
                return linePagerIndicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView commonPagerTitleView = new ScaleTransitionPagerTitleView(context);
                commonPagerTitleView.setNormalColor(ResourceUtils.getColor(R.color.uniform_text_21));
                commonPagerTitleView.setSelectedColor(ResourceUtils.getColor(R.color.uniform_text_1));
                // index runs from 0 to tabTitles.length - 1, as reported by getCount().
                commonPagerTitleView.setText(tabTitles[index]);
                commonPagerTitleView.getPaint().setFakeBoldText(true);
                commonPagerTitleView.setTextSize(ResourceUtils.getInteger(com.jr.cdxs.ptreader.R.integer.store_tab_text_size));
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // No pager drives the navigator, so a click moves the indicator by hand.
                        // onPageSelected comes first, then a scroll with offset 0 snaps the
                        // indicator onto the clicked tab.
                        binding.couponTab.onPageSelected(index);
                        binding.couponTab.onPageScrolled(index,0f,0);
                        selectTab(index);
                    }
                });
                return commonPagerTitleView;
            }
        });
        binding.couponTab.setNavigator(commonNavigator);
    }

    /**
     * Starts the screen with no extras; all data is loaded after launch.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, CouponDetailActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return com.jr.cdxs.ptreader.R.layout.act_coupon_detail_layout;
    }

    private void observeData() {
        // Each observer appends to its own adapter whatever tab is shown, and nothing here clears
        // an adapter. An empty page marks the observer's own tab exhausted; null leaves the adapter
        // as it was.
        getViewModel(CouponViewModel.class).getCouponsType0().observe(this, new Observer<List<CouponsData>>() {
            @Override
            public void onChanged(List<CouponsData> couponsData) {
                // Any page, for any tab, dismisses the wait indicator, even if that page belongs
                // to a tab that is not shown.
                hideWait();
                if (couponsData != null) {
                    unUseAdapter.addData(couponsData);
                    // The footer is shared, so "no more data" is shown only when the emptied tab
                    // is the visible one. Otherwise the load is just finished and the exhaustion
                    // is recorded below for selectTab to apply later.
                    if (couponsData.isEmpty() && getCurrentTab() == 0) {
                        binding.refreshGroup.finishLoadMoreWithNoMoreData();
                    } else {
                        binding.refreshGroup.finishLoadMore();
                    }
                    if (couponsData.isEmpty()) {
                        getViewModel(CouponViewModel.class).markExhausted(0);
                    }
                } else {
                    // A null page turns off load-more on the shared footer whatever tab is shown.
                    // selectTab turns it back on when the user switches to a tab that is not
                    // exhausted.
                    binding.refreshGroup.setEnableLoadMore(false);
                    binding.refreshGroup.finishLoadMore();
                }
                // This checks whichever adapter is attached, not necessarily the one that just
                // received data.
                updateEmptyState();
            }
        });

        getViewModel(CouponViewModel.class).getCouponsType1().observe(this, new Observer<List<CouponsData>>() {
            @Override
            public void onChanged(List<CouponsData> couponsData) {
                // Same handling as tab 0, applied to usedAdapter and index 1.
                hideWait();
                if (couponsData != null) {
                    usedAdapter.addData(couponsData);
                    if (couponsData.isEmpty() && getCurrentTab() == 1) {
                        binding.refreshGroup.finishLoadMoreWithNoMoreData();
                    } else {
                        binding.refreshGroup.finishLoadMore();
                    }
                    if (couponsData.isEmpty()) {
                        getViewModel(CouponViewModel.class).markExhausted(1);
                    }
                } else {
                    binding.refreshGroup.setEnableLoadMore(false);
                    binding.refreshGroup.finishLoadMore();
                }
                updateEmptyState();
            }
        });

        getViewModel(CouponViewModel.class).getCouponsType2().observe(this, new Observer<List<CouponsData>>() {
            @Override
            public void onChanged(List<CouponsData> couponsData) {
                // Same handling as tab 0, applied to overAdapter and index 2.
                hideWait();
                if (couponsData != null) {
                    overAdapter.addData(couponsData);
                    if (couponsData.isEmpty() && getCurrentTab() == 2) {
                        binding.refreshGroup.finishLoadMoreWithNoMoreData();
                    } else {
                        binding.refreshGroup.finishLoadMore();
                    }
                    if (couponsData.isEmpty()) {
                        getViewModel(CouponViewModel.class).markExhausted(2);
                    }
                } else {
                    binding.refreshGroup.setEnableLoadMore(false);
                    binding.refreshGroup.finishLoadMore();
                }
                updateEmptyState();
            }
        });
    }

    private void selectTab(int index) {
        if (index == 0) {
            binding.list.setAdapter(unUseAdapter);
        }

        if (index == 1) {
            binding.list.setAdapter(usedAdapter);
        }

        if (index == 2) {
            binding.list.setAdapter(overAdapter);
        }
        // After the swap, getCurrentTab equals index for 0 to 2. For any other index the previous
        // adapter stays, and its tab is the one queried.
        boolean exhausted = getViewModel(CouponViewModel.class).isExhausted(getCurrentTab());
        if (exhausted) {
            binding.refreshGroup.finishLoadMoreWithNoMoreData();
        } else {
            // resetNoMoreData undoes a "no more data" state left by another tab, so this tab's
            // footer can load again.
            binding.refreshGroup.setEnableLoadMore(true);
            binding.refreshGroup.resetNoMoreData();
        }
        // A fetch happens only for a tab that is not exhausted and has no items. For example, the
        // first switch to tab 1 finds usedAdapter empty and not exhausted, so it shows the wait
        // indicator and loads tab 1. A later switch finds items there and only refreshes the empty
        // view.
        if (exhausted || binding.list.getAdapter().getItemCount() > 0) {
            updateEmptyState();
        } else {
            showWait();
            getViewModel(CouponViewModel.class).loadCouponPage(getCurrentTab());
        }
    }

    // -1 when the list shows none of the coupon adapters
    public int getCurrentTab() {
        // The attached adapter's type is the only record of the current tab, so any adapter other
        // than these three gives -1.
        if (binding.list.getAdapter() instanceof CouponUnUseAdapter) {
            return 0;
        } else if (binding.list.getAdapter() instanceof CouponUsedAdapter) {
            return 1;
        } else if (binding.list.getAdapter() instanceof CouponOverAdapter) {
            return 2;
        } else {
            return -1;
        }
    }

    public void updateEmptyState() {
        // This requires an attached adapter, which initList provides before any observer can call
        // here.
        boolean hasItem = binding.list.getAdapter().getItemCount() > 0;
        binding.hasNoCoupon.setVisibility(hasItem ? View.GONE : View.VISIBLE);
        // Hiding the refresh layout while the list is empty also hides its footer, so load-more
        // cannot fire behind the empty view.
        binding.refreshGroup.setVisibility(hasItem ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showWait() {
        // binding is checked for null before the empty view is hidden, so the wait indicator never
        // appears on top of the no-coupon view.
        if (binding != null) {
            binding.hasNoCoupon.setVisibility(View.GONE);
        }
        super.showWait();
    }

    @Override
    public void initView() {
        // initRefresh and initList need binding and run before any data request, so the list
        // already has an adapter when the first page arrives.
        initRefresh();
        initTabs();
        initList();
        showWait();
        getViewModel(CouponViewModel.class).loadCouponPage(0);
        // The observers are registered after the first request. LiveData gives an observer the
        // latest value when it becomes active, so a page posted before registration is still
        // delivered.
        observeData();
    }
}
