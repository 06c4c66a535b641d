/*
 * Lists shop items in a two-column grid and pages through them with load-more. Tapping an item
 * opens ExchangeDialogManager's exchange dialog. The manager's address is first loaded from the
 * repository and is replaced whenever a result with an AddressInfo extra comes back under
 * REQUEST_ADDRESS. One callback object serves the first page and every later page, so every result
 * is appended to the adapter.
 */
package com.tormelin.reader.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.analytics.AnalyticsUtils;
import com.tormelin.beandata.credit.AddressInfo;
import com.tormelin.beandata.credit.JiFenShopItem;
import com.tormelin.commonlib.common.BaseViewModelActivity;
import com.tormelin.commonlib.utils.DensityUtils;
import com.tormelin.reader.adapter.ExchangeAdapter;
import com.tormelin.reader.credit.CreditShopRepository;
import com.tormelin.reader.credit.ExchangeDialogManager;
import com.tormelin.reader.credit.OnExchangeClickListener;
import com.tormelin.reader.fragment.CreditCenterFragment;
import com.jr.cdxs.ptreader.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.io.Serializable;
import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

public class ExchangeActivity extends BaseViewModelActivity {
    /**
     * The repository holds the paging position used by loadNextShopPage, and the dialog manager
     * keeps the address shown in exchange dialogs.
     */
    private CreditShopRepository shopRepository = new CreditShopRepository();
    private ExchangeDialogManager dialogManager = new ExchangeDialogManager();
    private ExchangeAdapter adapter;
    private SmartRefreshLayout refreshGroup;
    private RecyclerView recyclerView;
    /**
     * Request code that onActivityResult checks for an address result. It checks data for null but
     * not resultCode.
     */
    public static final int REQUEST_ADDRESS = 10001;

    /**
     * Items and address load in parallel. An address error is ignored and leaves the dialog
     * manager's address unchanged.
     */
    private void initData() {
        shopRepository.loadShopItems(itemsCallback);
        shopRepository.loadAddress(new CreditShopRepository.AddressCallback() {
            @Override
            public void onAddressLoaded(AddressInfo address) {
                if (dialogManager != null) {
                    dialogManager.setAddress(address);
                }
            }

            @Override
            public void onError(String errorMsg) {

            }
        });
    }

    /**
     * Used for the first load and for load-more, so items are always appended. A failed load
     * only ends the loading footer, and earlier rows stay.
     */
    CreditShopRepository.ShopItemsCallback itemsCallback = new CreditShopRepository.ShopItemsCallback() {
        // The callback reads refreshGroup and adapter, so initView must have assigned them before
        // a result arrives.
        @Override
        public void onItemsLoaded(boolean success, List<JiFenShopItem> items, boolean isOver) {
            if (success) {
                // isOver stops further load-more calls, and the footer then shows that no more
                // data exists.
                if (isOver) {
                    refreshGroup.finishLoadMoreWithNoMoreData();
                }
                refreshGroup.finishLoadMore();
                adapter.addItems(items);
            } else {
                refreshGroup.finishLoadMore(false);
            }
        }
    };

    public static void start(Activity act) {
        Intent intent = new Intent(act, ExchangeActivity.class);
        act.startActivity(intent);
    }

    /**
     * Every cell gets dp4 on all four sides. Two neighbouring cells are therefore 2 × dp4 apart,
     * which is 8dp, while the grid's outer edges get 4dp.
     */
    protected void setupRecycler(RecyclerView recyclerView) {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        int dp4 = DensityUtils.dpToPx(4.0F);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                ExchangeAdapter.ExchangeViewHolder holder = (ExchangeAdapter.ExchangeViewHolder) parent.getChildViewHolder(view);
                outRect.set(dp4, dp4, dp4, dp4);
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ADDRESS && data != null) {
            Serializable serializable = data.getSerializableExtra(ExchangeAddressActivity.EXTRA_ADDRESS);
            if (serializable instanceof AddressInfo) {
                dialogManager.setAddress((AddressInfo) serializable);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_exchange_layout;
    }

    /**
     * Refresh is off and automatic load-more is on. Load-more does not fire while the content does
     * not fill the screen, so a short first page does not trigger a second request by itself.
     */
    @Override
    public void initView() {
        refreshGroup = findViewById(R.id.refresh_group);
        refreshGroup.setEnableRefresh(false);
        refreshGroup.setEnableLoadMore(true);
        refreshGroup.setEnableAutoLoadMore(true);
        refreshGroup.setEnableLoadMoreWhenContentNotFull(false);
        refreshGroup.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull final RefreshLayout refreshLayout) {
                shopRepository.loadNextShopPage(itemsCallback);
            }
        });
        adapter = new ExchangeAdapter();
        recyclerView = findViewById(R.id.exchange_list);
        setupRecycler(recyclerView);
        recyclerView.setAdapter(adapter);
        adapter.setOnExchangeClickListener(new OnExchangeClickListener() {
            @Override
            public void onExchangeClick(int pos, JiFenShopItem itemData) {
                // Logs the confirm event with the item id as a string before the dialog opens.
                AnalyticsUtils.trackEvent("JiFenExChangeConfirm", "点击积分兑换--确认兑换的弹窗", null, String.valueOf(itemData.id));
                dialogManager.showExchangeDialog(ExchangeActivity.this, itemData,
                        new ExchangeDialogManager.NotEnoughCallback() {
                            // Runs when the dialog reports too few credits. It opens
                            // CreditCenterFragment in a wrapper activity, with flags saying it
                            // runs inside an activity and came from the exchange screen.
                            @Override
                            public void onConfirm() {
                                Bundle bundle = new Bundle();
                                bundle.putBoolean(CreditCenterFragment.ARG_IN_ACTIVITY, true);
                                bundle.putBoolean(CreditCenterFragment.ARG_FROM_EXCHANGE, true);
                                FragmentWrapperActivity.startWithFragmentArgs(ExchangeActivity.this, CreditCenterFragment.class, bundle);
                            }
                        });
            }
        });
    }
}
