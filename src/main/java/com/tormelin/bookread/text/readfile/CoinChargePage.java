/*
 * Builds and refreshes a coin-purchase panel with these sections: a grid of coin bundles with an
 * optional "more" entrance, a strip of payment-method tabs, a VIP pager, new-bonus cards,
 * subscribe modules and a looping monthly bonus pager. initViews wires each view to its adapter
 * and click handler. onBindData then picks the page style and tab visibility and calls
 * refreshAllSections, which passes every section's data through ResourceUtils together with the
 * selected payment method. The selected method is the one whose code was last saved in
 * SharedPreferences, falling back to the first entry of data.payInfoList. Clicks, exposures and
 * re-layout requests (run) go to the CoinChargeListener.
 */
package com.tormelin.bookread.text.readfile;

import com.tormelin.welfare.ui.view.SimpleHGapItemDecorator;
import android.content.Context;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.tormelin.analytics.Analytics;
import com.tormelin.analytics.ViewVisibility;
import com.tormelin.beandata.response.ChargeBonus;
import com.tormelin.beandata.response.ChargeItem_3707;
import com.tormelin.beandata.response.Response_20002_NewShopScreen;
import com.tormelin.beandata.response.Response_3708;
import com.tormelin.beandata.response.StoreSvipDto;
import com.tormelin.beandata.response.SubscribeModule;
import com.tormelin.beandata.response.ThirdPayInfo;
import com.tormelin.bookread.R;
import com.tormelin.bookread.bundle.SmallBundleAdapter;
import com.tormelin.bookread.common.PageTurnHelper;
import com.tormelin.bookread.lib.util.StringUtils;
import com.tormelin.bookread.util.ReaderUtils;
import com.tormelin.common.CardStyler;
import com.tormelin.common.view.ViewMeasurer;
import com.tormelin.common.view.ViewRefresher;
import com.tormelin.commonlib.common.ActionRouter;
import com.tormelin.commonlib.ndaction.NdActionHelper;
import com.tormelin.commonlib.utils.DensityUtils;
import com.tormelin.commonlib.view.CountdownView;
import com.tormelin.commonlib.view.CustomCountDowView;
import com.tormelin.commonlib.view.HolderBinder;
import com.tormelin.commonlib.view.OnPageChangeCallBack2;
import com.tormelin.shop.ShopVipHolder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import com.tormelin.bookread.lib.util.MenuPrefs;

public class CoinChargePage extends BaseInfoPanel<Response_20002_NewShopScreen> {
    /**
     * SharedPreferences file and int key that hold the code of the last payment tab the user
     * clicked; a missing key reads back as 0.
     */
    public static final String PREF_NAME = "pay_preference";
    public static final String PAY_INFO_CODE_KEY = "pay_info_code";

    private Context context;
    // 购币
    RecyclerView coinRecycler;
    private PayCoinBundleAdapter coinAdapter;
    /**
     * Read when initViews builds the VIP holder and the adapters, so it reaches them only if set
     * before that point.
     */
    private CountdownView.CountdownListener<CustomCountDowView> countdownListener;
    SimpleHGapItemDecorator coinDecorator;
    ShopVipHolder vipHolder;
    // 支付方式
    RecyclerView tabRecycler;
    ThirdPayInfoAdapter tabAdapter;
    HGapItemDecorator tabDecorator;
    // 月卡
    ViewPager2 monthlyPager;
    DailyCoinBundleAdapter monthlyAdapter;

    SmallBundleAdapter bundleAdapter;
    ViewPager2 coinBundlePager;
    View monthlyPanel;
    ViewPager2 subModulePager;
    PayInfoSubModuleAdapter subModuleAdapter;
    // 更多
    View moreChargeView;

    private CoinChargeListener listener;
    /**
     * Chooses which tab adapter initViews creates: the charge-pop variant when true,
     * ThirdPayInfo2Adapter otherwise.
     */
    private boolean fromChargePop = false;

    public void setCountdownListener(CountdownView.CountdownListener<CustomCountDowView> customCountDowViewCountDownListener) {
        this.countdownListener = customCountDowViewCountDownListener;
    }

    public void setListener(CoinChargeListener listener) {
        this.listener = listener;
    }

    /** The cards take clicks only when someone listens for them. */
    public boolean isInteractive() {
        return listener != null;
    }

    /** Shows the current data again (after a countdown ended or the layout changed). */
    public void requestRefresh(boolean force) {
        // Skips the refresh when nothing is bound, and when the panel is hidden unless force is
        // true.
        if (data != null && (force || isShowing())) {
            update(data);
        }
    }

    /**
     * Callbacks to the host. run, inherited from PageViewBase.Action, is the host's re-layout
     * hook and is called after scrolls, page changes and tab switches.
     */
    public interface CoinChargeListener extends PageViewBase.Action {

        // 点击更多
        void onMoreClick(View v);

        // 信息面板收费档位曝光
        void onBundlesExposed(ArrayList<String> listData);

        /**
         * Declared for sub-module exposure; the page's own methods never call it.
         */
        void onSubModuleExposed(ArrayList<String> listData);

        // 信息面板赠币档位曝光
        void onBonusExposed(ArrayList<String> listData);
        // 信息面板赠币档位点击
        void onCardClick(View view, Response_3708.CardInfo cardItem, ThirdPayInfo payInfo, String paySource);
        // 收费档位点击
        void onCoinBundleClick(View view, ChargeItem_3707 item, ThirdPayInfo payInfo, String paySource);

        /**
         * Called at the start of refreshPayTabs, before that method checks for data.
         */
        void onBindPayInfo();

        void onSubModuleClick(BasePanelHolder holder, ThirdPayInfo payInfo, String paySource);

        /**
         * Receives numeric event codes; the tab click handler sends one after each switch.
         */
        void onTrackEvent(long eventCode);
        void onTrackExpose(long eventCode);

        void onMonthlyBundleClick(View view, ChargeBonus item, ThirdPayInfo payInfo, String paySource);

        void onVipItemClick(View v, StoreSvipDto item, ThirdPayInfo payInfo, String paySource);

        // 关闭面板
        default void onClose() {
        }
    }

    public CoinChargePage(ViewStub parent, CoinChargeListener listener) {
        super(parent);
        // The ViewStub's context is kept for building adapters, layout managers and the rounded
        // background.
        this.context = parent.getContext();
        this.listener = listener;
    }

    /**
     * Builds the page with no listener, so isInteractive stays false until setListener is called.
     */
    public CoinChargePage(ViewStub parent, boolean fromChargePop) {
        this(parent, (CoinChargeListener) null);
        this.fromChargePop = fromChargePop;
    }

    /**
     * Set from pageStyle == 2 on each bind; refreshCoinBundles reads it to choose its layout
     * thresholds.
     */
    private boolean isStyleTwo = false;

    @Override
    protected boolean isDataValid(Response_20002_NewShopScreen data) {
        return super.isDataValid(data);
    }

    @Override
    protected void onBindData(View view, Response_20002_NewShopScreen d) {
        if (d == null) {
            return;
        }
        isStyleTwo = d.pageStyle == 2;
        // The coin adapter must already exist, so initViews has to run before any bind.
        coinAdapter.setPageStyle(d.pageStyle);
        // Hides the tab strip when payInfoList is null or empty; getSelectedPayInfo then returns
        // null for every section.
        boolean tabsIsVisible = !((d.payInfoList == null ? 0 : d.payInfoList.size()) <= 0);
        tabRecycler.setVisibility(tabsIsVisible ? View.VISIBLE : View.GONE);
        // first = true sends the subscribe-module pager back to page 0 on a fresh bind.
        refreshAllSections(d, getSelectedPayInfo(), true);
        applyRoundedBackground();
    }

    /**
     * Fills the tab strip from the bound data and highlights the saved tab. It then has
     * HGapItemDecorator fit the gaps to the content width minus horizontal padding, and calls run
     * when adjustGap returns true.
     */
    public void refreshPayTabs() {
        if (contentView == null) {
            return;
        }
        if (listener != null) {
            listener.onBindPayInfo();
        }
        if (data == null) {
            return;
        }
        tabAdapter.setDataArray(data.payInfoList);
        ThirdPayInfo info = getSelectedPayInfo();
        if (info != null) {
            tabAdapter.setSelectItem(info);
        }
        int w = contentView.getWidth();
        // Before layout the width is 0, so the screen width is used instead.
        w = w == 0 ? PageTurnHelper.getScreenWidth() : w;
        int curW = w - contentView.getPaddingLeft() - contentView.getPaddingRight();
        if (HGapItemDecorator.adjustGap(tabRecycler, tabDecorator, curW) && listener != null) {
            listener.run();
        }
    }

    /**
     * Re-applies the selected payment method to every section; tab clicks call it with first =
     * false so the sub-module page is kept.
     */
    public void refreshAllSections(Response_20002_NewShopScreen data, ThirdPayInfo selected, boolean first) {
        refreshCoinBundles(selected, data.items, data.shopEntranceIsShow);
        refreshVip(data, selected);
        refreshNewBonuses(data, selected);
        // Subscribe modules are shown only for page style 2; for other styles the null list hides
        // the pager.
        refreshSubModules(selected, data.pageStyle == 2 ? data.subscribeModuleList : null, first);
        refreshBonusPanel(selected, data.chargeBonusList);
    }

    /**
     * Shows the monthly panel only when the bonus list, after applying the payment method, is
     * non-empty. It then reports the non-blank track positions of those bonuses as exposed.
     */
    private void refreshBonusPanel(ThirdPayInfo info, List<ChargeBonus> bonus) {
        if (monthlyPanel == null) {
            return;
        }
        // The payment method is applied before the emptiness check, so the panel can disappear on
        // one tab and show on another.
        List<ChargeBonus> applied = com.tormelin.bookread.text.readfile.ResourceUtils.applyPayInfoToBonuses(bonus, info);
        boolean bonusPanelVisible = applied != null && applied.size() > 0;
        boolean panelVisible = !(!bonusPanelVisible);
        monthlyPanel.setVisibility(panelVisible ? View.VISIBLE : View.GONE);
        if (panelVisible) {
            monthlyAdapter.setDataArray(applied);
            if (listener != null) {
                ArrayList<String> trackPosList = new ArrayList<>();
                for (ChargeBonus b : applied) {
                    if (!StringUtils.isBlank(b.trackPosition)) {
                        trackPosList.add(b.trackPosition);
                    }
                }
                listener.onBonusExposed(trackPosList);
            }
        }
    }

    /**
     * Lays out the coin bundles by item count and page style: style two goes horizontal above 4
     * items and style one above 2; otherwise the grid is vertical. Example: style one with 3 items
     * gives a horizontal row of span 1 with no "more" view, plus a sentinel item when
     * showMoreEntrance is set.
     */
    private void refreshCoinBundles(ThirdPayInfo info, List<ChargeItem_3707> items, boolean showMoreEntrance) {
        boolean styleTwo = isStyleTwo;
        int itemCount = items == null ? 0 : items.size();
        boolean coinBundlesVisible = itemCount > 0;
        // Hides both views when there are no items; once items exist, the "more" visibility is set
        // again below.
        moreChargeView.setVisibility(coinBundlesVisible ? View.VISIBLE : View.GONE);
        coinRecycler.setVisibility(coinBundlesVisible ? View.VISIBLE : View.GONE);
        if (!coinBundlesVisible) {
            return;
        }
        // Later steps reorder this list and append to it.
        ArrayList<ChargeItem_3707> applied = com.tormelin.bookread.text.readfile.ResourceUtils.applyPayInfoToChargeItems(items, info);
        int orientation;
        boolean moreVisible;
        if ((styleTwo && itemCount > 4) || (!styleTwo && itemCount > 2)) {
            orientation = RecyclerView.HORIZONTAL;
            moreVisible = false;
        } else {
            orientation = RecyclerView.VERTICAL;
            moreVisible = showMoreEntrance;
        }

        int spanCount;
        // With a horizontal grid the span count is the number of rows. Style one scrolls as 1 row,
        // style two as 2 rows, and vertical grids use 2 columns.
        if (orientation == RecyclerView.HORIZONTAL && !styleTwo) {
            spanCount = 1;
        } else {
            spanCount = 2;
        }
        moreChargeView.setVisibility(moreVisible ? View.VISIBLE : View.GONE);

        // Assumes the GridLayoutManager installed in initViews.
        GridLayoutManager layoutManager = (GridLayoutManager) coinRecycler.getLayoutManager();
        layoutManager.setOrientation(orientation);
        layoutManager.setSpanCount(spanCount);

        // Example: [A, B, C, D] becomes [A, C, B, D]. remove(1) takes B, which leaves [A, C, D],
        // and add(2, B) puts it third.
        if (orientation != RecyclerView.HORIZONTAL && itemCount > 2) {
            // 第二项移到第三位
            applied.add(2, applied.remove(1));
        }

        // The click handler treats id -1 as the "more" entrance instead of a purchasable bundle.
        if (orientation == RecyclerView.HORIZONTAL && showMoreEntrance) {
            ChargeItem_3707 moreItem = new ChargeItem_3707();
            moreItem.id = -1;
            applied.add(moreItem);
        }

        // No end gap when the sentinel ends the row; 16dp otherwise.
        coinDecorator.setEndGap(orientation == RecyclerView.HORIZONTAL && showMoreEntrance ? 0 : ReaderUtils.dpToPxInt(16.0f));
        coinAdapter.setDataArray(applied);
        coinRecycler.setAdapter(coinAdapter);
    }

    /**
     * Shows the new-bonus card pager only when the cards, after applying the payment method, are
     * non-empty.
     */
    private void refreshNewBonuses(Response_20002_NewShopScreen d, ThirdPayInfo selected) {
        if (coinBundlePager == null) {
            return;
        }
        List<Response_3708.CardInfo> cards = com.tormelin.bookread.text.readfile.ResourceUtils.applyPayInfoToCards(d.newChargeBonusList, selected);
        if (cards != null && !cards.isEmpty()) {
            coinBundlePager.setVisibility(View.VISIBLE);
            if (bundleAdapter != null) {
                bundleAdapter.setDataArray(cards);
            }
            coinBundlePager.setAdapter(bundleAdapter);
        } else {
            coinBundlePager.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the pager for a null or empty list. Otherwise it rebinds the modules and either resets
     * to page 0 (first) or returns to the page shown before setAdapter.
     */
    private void refreshSubModules(ThirdPayInfo info, ArrayList<SubscribeModule> list, boolean first) {
        if (subModulePager != null) {
            boolean available = list != null && list.size() > 0;
            subModulePager.setVisibility(available ? View.VISIBLE : View.GONE);
            if (!available) {
                return;
            }
            List<SubscribeModule> list1 = com.tormelin.bookread.text.readfile.ResourceUtils.applyPayInfoToModules(list, info);
            subModuleAdapter.setDataArray(list1);
            // Read before setAdapter so the page can be set back afterwards.
            int px = subModulePager.getCurrentItem();
            subModulePager.setAdapter(subModuleAdapter);
            subModulePager.setCurrentItem(first ? 0 : px, false);
        }
    }

    /**
     * Wraps the single svipItem in a list for the holder; bindData receives null when the response
     * has no VIP item.
     */
    private void refreshVip(Response_20002_NewShopScreen d, ThirdPayInfo selected) {
        if (vipHolder == null) {
            return;
        }
        List<StoreSvipDto> vipList = null;
        if (d.svipItem != null) {
            vipList = new ArrayList<>();
            vipList.add(d.svipItem);
            vipList = com.tormelin.bookread.text.readfile.ResourceUtils.applyPayInfoToStoreSvips(vipList, selected);
        }
        vipHolder.bindData(vipList);
    }

    /**
     * Ignores the click when the view, the card or the listener is missing; paySource falls back
     * to "" when no data is bound.
     */
    private void onCardClicked(View v, Response_3708.CardInfo cardItem) {
        if (v == null) {
            return;
        }
        if (cardItem == null) {
            return;
        }
        if (listener == null) {
            return;
        }

        ThirdPayInfo selected = getSelectedPayInfo();
        listener.onCardClick(v, cardItem, selected, data != null ? data.paySource : "");
    }

    /**
     * Same guards as onCardClicked, forwarding a VIP item instead.
     */
    private void onVipItemClicked(View v, StoreSvipDto storeSvipDto) {
        if (v == null) {
            return;
        }
        if (storeSvipDto == null) {
            return;
        }
        if (listener == null) {
            return;
        }
        ThirdPayInfo selected = getSelectedPayInfo();
        listener.onVipItemClick(v, storeSvipDto, selected, data != null ? data.paySource : "");
    }

    /**
     * Runs only when the panel is showing and data is bound. It tells the VIP holder it is visible
     * and restyles the current bonus card. It reports every bundle's track position, blank ones
     * included, and then releases scroll state in the coin grid and the sub-module pager.
     */
    @Override
    public void onShown() {
        super.onShown();
        if (!isShowing()) {
            return;
        }

        Response_20002_NewShopScreen d = getData();
        if (d == null) {
            return;
        }

        if (vipHolder != null) {
            vipHolder.onVisible();
        }

        if (coinBundlePager != null) {
            CardStyler.updateSelected(coinBundlePager, coinBundlePager.getCurrentItem());
        }

        if (listener != null && d.items != null) {
            ArrayList<String> trackPosList = new ArrayList<>();
            for (ChargeItem_3707 i : d.items) {
                trackPosList.add(i.trackPosition);
            }
            listener.onBundlesExposed(trackPosList);
        }

        releaseCoinScroll();
        com.tormelin.commonlib.view.ViewUtils.releasePager(subModulePager);
    }

    /**
     * Redraws the recycled views and pagers so they pick up the current theme, then rebuilds the
     * rounded background.
     */
    @Override
    public void applyTheme() {
        if (contentView == null) {
            return;
        }
        ViewRefresher.refreshRecycler(coinRecycler);
        coinAdapter.notifyDataSetChanged();
        ViewRefresher.refreshRecycler(tabRecycler);

        if (vipHolder != null) {
            ViewRefresher.refreshPager(vipHolder.getViewPager());
        }
        if (monthlyPager != null) {
            ViewRefresher.refreshPager(monthlyPager);
        }
        if (tabAdapter != null) {
            tabAdapter.notifyDataSetChanged();
        }

        applyRoundedBackground();
    }

    private void releaseCoinScroll() {
        if (coinRecycler != null) {
            com.tormelin.commonlib.view.ViewUtils.releaseScroll(coinRecycler);
        }
    }

    /**
     * Hides the monthly panel; returns false when the content is not inflated or has no monthly
     * panel.
     */
    @Override
    public boolean collapsePanel() {
        if (contentView == null) {
            return false;
        }

        if (monthlyPanel == null) {
            return false;
        }
        monthlyPanel.setVisibility(View.GONE);
        return true;
    }

    @Override
    protected void initViews(View content) {
        // postRunnable, the sub-module binder, item callback, click listener and page callback
        // reach the page through this reference and do nothing once it is cleared.
        WeakReference<CoinChargePage> weakThis = new WeakReference<>(this);

        initCoinBundlePager(content);

        ViewPager2 vipPager = content.findViewById(R.id.coin_vip_pager);
        // Forces a refresh of the bound data; the tab adapter, monthly adapter and sub-module
        // adapter use it as their refresh action.
        PageViewBase.Action postRunnable = new PageViewBase.Action() {
            @Override
            public void run() {
                CoinChargePage holder = weakThis.get();
                if (holder == null) return;
                holder.requestRefresh(true);
            }
        };
        if (vipPager != null) {
            vipHolder = new ShopVipHolder(vipPager, 0);
            vipHolder.setCountdownListener(countdownListener);
            vipHolder.setItemClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    if (listener == null) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // The VIP holder stores the clicked item in the view tag under
                    // style_click_wrap_data.
                    StoreSvipDto tag1 = (StoreSvipDto) v.getTag(R.id.style_click_wrap_data);
                    if (tag1 != null) {
                        onVipItemClicked(v, tag1);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        coinRecycler = content.findViewById(R.id.coin_bundles);
        coinRecycler.setHorizontalFadingEdgeEnabled(false);
        coinRecycler.setFadingEdgeLength(0);
        coinRecycler.setVerticalFadingEdgeEnabled(false);
        coinRecycler.setOverScrollMode(View.OVER_SCROLL_NEVER);
        coinRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When a scroll settles, the host re-lays out and the grid's scroll state is
                // released.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (listener != null) {
                        listener.run();
                    }
                    releaseCoinScroll();
                }
            }
        });
        // Starts as one span; refreshCoinBundles sets the real orientation and span count on each
        // bind.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 1);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // 更多入口占满一行
                if (coinAdapter.getItemViewType(position) == PayCoinBundleAdapter.Type.more.type) {
                    // Items of the "more" type fill the whole span count, so in a two-column
                    // vertical grid they take a full row.
                    return layoutManager.getSpanCount();
                }
                return 1;
            }
        });
        coinRecycler.setLayoutManager(layoutManager);
        coinAdapter = new PayCoinBundleAdapter(context, countdownListener);
        coinAdapter.setInteractive(true);
        // Shared by item and child clicks. Tags with id -1 open the "more" entrance; any other
        // bundle is tracked and then forwarded with the selected payment method. Errors thrown by
        // tracking are swallowed so the purchase still goes through.
        View.OnClickListener coinClickListener = new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                ChargeItem_3707 tag = (ChargeItem_3707) v.getTag(R.id.style_click_wrap_data);
                if (tag != null) {
                    if (tag.id == -1) {
                        if (listener != null) {
                            listener.onMoreClick(v);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    try {
                        Analytics.trackClick(tag.trackPosition);
                    } catch (Throwable ignore) {
                    }
                    ThirdPayInfo selected = getSelectedPayInfo();
                    if (listener != null) {
                        listener.onCoinBundleClick(v, tag, selected, data != null ? data.paySource : "");
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };
        coinAdapter.setChildClickListener(coinClickListener);
        coinAdapter.setItemClickListener(coinClickListener);
        coinRecycler.setAdapter(coinAdapter);
        // The end gap set here is replaced on each bind by refreshCoinBundles.
        coinDecorator = new SimpleHGapItemDecorator(ReaderUtils.dpToPxInt(16.0f), ReaderUtils.dpToPxInt(16.0f), 0);
        coinDecorator.setGap(ReaderUtils.dpToPxInt(12.0f));
        coinRecycler.addItemDecoration(coinDecorator);

        tabRecycler = content.findViewById(R.id.new_tabs);
        if (fromChargePop) {
            tabAdapter = new ThirdPayInfoInChargePopAdapter(context);
        } else {
            tabAdapter = new ThirdPayInfo2Adapter(context);
        }
        tabAdapter.setInteractive(true);
        tabAdapter.setItemClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // Tab clicks do nothing until data is bound.
                ThirdPayInfo tag = (ThirdPayInfo) v.getTag(R.id.style_click_wrap_data);
                Response_20002_NewShopScreen d = getData();
                if (d == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (tag != null) {
                    // Saved first, so getSelectedPayInfo returns this tab from now on, including
                    // in later card clicks.
                    savePayInfoCode(tag.code);
                    // Computed before setSelectItem, because afterwards the tag is always
                    // selected.
                    boolean firstSelect = !tabAdapter.getSelectItems().contains(tag);
                    tabAdapter.setSelectItem(tag);
                    tabAdapter.notifyDataSetChanged();
                    refreshAllSections(d, tag, false);
                    // The host re-lays out when the tab was newly selected or when the re-measured
                    // content height differs from the current height.
                    if (firstSelect || ViewMeasurer.measureHeight(contentView, contentView.getWidth()) != contentView.getHeight()) {
                        if (listener != null) {
                            listener.run();
                        }
                    }
                    if (listener != null) {
                        listener.onTrackEvent(50600300L);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tabRecycler.setAdapter(tabAdapter);
        // Tab-triggered refreshes go through the forced refresh in postRunnable.
        tabAdapter.setRefreshAction(postRunnable::run);
        tabRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        tabRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (listener != null) {
                        listener.run();
                    }
                }
            }
        });
        tabDecorator = new HGapItemDecorator();
        tabRecycler.addItemDecoration(tabDecorator);

        monthlyPanel = content.findViewById(R.id.panel_coin_pack_monthly);
        moreChargeView = content.findViewById(R.id.more_charge);
        moreChargeView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                listener.onMoreClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        monthlyPager = content.findViewById(R.id.coin_pack_monthly);
        if (monthlyPager != null) {
            monthlyAdapter = new DailyCoinBundleAdapter(context);
            // Loops the monthly bonus pager and refreshes through postRunnable.
            monthlyAdapter.setRefreshAction(postRunnable);
            monthlyAdapter.setLoop(true);
            monthlyAdapter.setBonusClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    // Bonus clicks are tracked, with tracking errors swallowed, and then forwarded
                    // with the selected payment method.
                    ChargeBonus tag = (ChargeBonus) v.getTag(R.id.style_click_wrap_data);
                    if (tag != null) {
                        try {
                            Analytics.trackClick(tag.trackPosition);
                        } catch (Throwable ignore) {
                        }
                        ThirdPayInfo selected = getSelectedPayInfo();
                        listener.onMonthlyBundleClick(v, tag, selected, data != null ? data.paySource : "");
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            monthlyPager.setAdapter(monthlyAdapter);
        }
        subModulePager = content.findViewById(R.id.panel_sub_modules);
        if (subModulePager != null) {
            // When a bound holder's view counts as exposed, banner-style modules (style 2) report
            // their banner href as exposed.
            subModuleAdapter = new PayInfoSubModuleAdapter(context, postRunnable, countdownListener, new HolderBinder<PayInfoSubModuleAdapter.PayInfoSubModuleHolder>() {
                @Override
                public void bind(PayInfoSubModuleAdapter.PayInfoSubModuleHolder viewHolder) {
                    CoinChargePage holder = weakThis.get();
                    if (holder == null) return;
                    if (viewHolder == null) {
                        return;
                    }
                    SubscribeModule tag = viewHolder.getModule();
                    if (tag == null) {
                        return;
                    }
                    if (ViewVisibility.isViewExposed(viewHolder.itemView)) {
                        if (tag.style == 2) {
                            if (tag.banner != null) {
                                NdActionHelper.reportSaExpose(tag.banner.href);
                            }
                        }
                    }
                }
            });
            // Routes VIP clicks from the panel holders to onVipItemClicked; shown events are
            // ignored.
            BasePanelHolder.PayInfoItemCallback callback = new BasePanelHolder.PayInfoItemCallback() {
                @Override
                public void onItemShown(BasePanelHolder basePanelHolder) {
                }

                @Override
                public void onItemClick(BasePanelHolder basePanelHolder) {
                    CoinChargePage holder = weakThis.get();
                    if (holder == null) return;
                    holder.onVipItemClicked(basePanelHolder.getClickView(), basePanelHolder.getSvipItem());
                }
            };
            subModuleAdapter.setItemCallback(callback);
            subModuleAdapter.setInteractive(isInteractive());
            // Dispatches on module style: style 0 forwards its newBonus as a card click, style 2
            // opens the banner href, and other styles do nothing.
            subModuleAdapter.setItemClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(final View v) {
                    CoinChargePage holder = weakThis.get();
                    if (holder == null) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    SubscribeModule tag = null;
                    Object tmpObj = v.getTag(R.id.style_click_wrap_data);
                    int tagPos = -1;
                    try {
                        tagPos = (int) v.getTag(R.id.style_click_position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (tmpObj instanceof SubscribeModule) {
                        tag = (SubscribeModule) tmpObj;
                        switch (tag.style) {
                            case 0:
                                holder.onCardClicked(v, tag.newBonus);
                                break;
                            case 2:
                                if (tag.banner != null) {
                                    ActionRouter.openUrlFromView(v, tag.banner.href);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            subModulePager.setAdapter(subModuleAdapter);
            // Each page change refreshes exposure and releases the pager's scroll state.
            subModulePager.registerOnPageChangeCallback(new OnPageChangeCallBack2() {
                @Override
                public void onPageChanged(int position) {
                    CoinChargePage holder = weakThis.get();
                    if (holder == null) return;
                    holder.updateExposure();
                    com.tormelin.commonlib.view.ViewUtils.releasePager(holder.subModulePager);
                }
            });
            subModulePager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
            // Keeps one page on each side bound, and uses the adapter as the page transformer.
            subModulePager.setOffscreenPageLimit(1);
            subModulePager.setPageTransformer(subModuleAdapter);
        }

    }


    /**
     * Keeps up to three bonus cards bound on each side. After the first selection, each selected
     * page restyles the cards. Every selection asks the host to re-lay out.
     */
    private void initCoinBundlePager(View content) {
        coinBundlePager = content.findViewById(R.id.coin_bundle_pager);
        if (coinBundlePager == null) {
            return;
        }
        coinBundlePager.setOffscreenPageLimit(3);
        coinBundlePager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);

        coinBundlePager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            int lastPosition = -1;

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Skips restyling on the first selection; onShown restyles the current card
                // instead.
                if (lastPosition != -1) {
                    CardStyler.updateSelected(coinBundlePager, position);
                }
                lastPosition = position;
                if (listener != null) {
                    listener.run();
                }
            }
        });

        bundleAdapter = new SmallBundleAdapter(context);
        coinBundlePager.setAdapter(bundleAdapter);
        coinBundlePager.setPageTransformer(bundleAdapter);
        bundleAdapter.setCountdownListener(countdownListener);
        bundleAdapter.setItemClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(final View v) {
                if (listener == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Only CardInfo tags are forwarded; other tags are just tracked.
                Object tag = v.getTag(R.id.style_click_wrap_data);
                if (tag instanceof Response_3708.CardInfo) {
                    Response_3708.CardInfo cardInfo = (Response_3708.CardInfo) tag;
                    onCardClicked(v, cardInfo);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Returns 0 when no tab has been clicked yet.
     */
    private int getSavedPayCode() {
        return MenuPrefs.instance.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getInt(PAY_INFO_CODE_KEY, 0);
    }

    private void savePayInfoCode(int code) {
        MenuPrefs.instance.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putInt(PAY_INFO_CODE_KEY, code).apply();
    }

    /**
     * Picks the tab whose code matches the saved one, or the first tab. Example: codes [3, 5] with
     * 5 saved gives the second tab, and with 7 saved gives the first. Returns null when no data is
     * bound or the list is empty.
     */
    private ThirdPayInfo getSelectedPayInfo() {
        if (data != null && data.payInfoList != null && data.payInfoList.size() > 0) {
            int code = getSavedPayCode();
            ThirdPayInfo selected = data.payInfoList.get(0);
            for (ThirdPayInfo info : data.payInfoList) {
                if (info.code == code) {
                    selected = info;
                    break;
                }
            }
            return selected;
        }
        return null;
    }

    private void applyRoundedBackground() {
        // 10dp radius on the first two and last two of the eight radius values; the middle four
        // are square.
        int dpValue = DensityUtils.dp2px(10.0f);
        ViewCompat.setBackground(moreChargeView, BackgroundDrawables.createRoundedBackground(context,
                new float[]{dpValue, dpValue, 0, 0, 0, 0, dpValue, dpValue}));
    }
}
