/*
 * Shows a paged list of Response_3506 log items with pull-to-refresh and automatic load-more,
 * using GoodsRemarkLoader to fetch the data and GoodsRemarkAdapter to draw the rows. initViews
 * starts the first load and then wires the two gestures: refresh reloads page 1 and load-more
 * fetches the next page. Every load reports back through the one resultCallback, which either
 * replaces or appends the adapter data and switches between the list and the empty panel. Tapping
 * a row's action button reads the LogItem stored as that button's tag and passes its btnUrl to
 * executeNdAction.
 */
package com.tormelin.reader.credit.goods;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import com.tormelin.beandata.credit.Response_3506;
import com.tormelin.commonlib.common.BaseViewModelActivity;
import com.tormelin.commonlib.utils.ClickUtils;
import com.jr.cdxs.ptreader.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import reader.changdu.com.reader.databinding.ActGoodsRemarkLayoutBinding;

public class GoodsRemarkActivity extends BaseViewModelActivity<ActGoodsRemarkLayoutBinding> {

    /**
     * Opens this screen from the given activity, unless ClickUtils.canClick rejects the call; in
     * that case it returns and nothing starts.
     */
    public static void start(Activity act) {
        if (!ClickUtils.canClick(147174, 1000))
            return;

        Intent intent = new Intent(act, GoodsRemarkActivity.class);
        act.startActivity(intent);
    }

    /**
     * One loader per screen holds the current page number, so refresh and load-more must both go
     * through it to keep pages in step.
     */
    private GoodsRemarkLoader loader = new GoodsRemarkLoader();

    private GoodsRemarkAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.act_goods_remark_layout;
    }

    @Override
    public void initViews() {
        loader.loadData(false, resultCallback);

        adapter = new GoodsRemarkAdapter(this);

        binding.refreshGroup.setEnableLoadMore(true);
        binding.refreshGroup.setEnableAutoLoadMore(true);
        // Load-more stays off while the list does not fill the screen, so a short first page does
        // not set off a second request at once.
        binding.refreshGroup.setEnableLoadMoreWhenContentNotFull(false);

        binding.refreshGroup.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loader.loadData(true, resultCallback);
            }
        });

        binding.refreshGroup.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loader.loadData(false, resultCallback);
            }
        });

        // This is set before setAdapter because the adapter attaches the listener only when it
        // inflates a row. The view's tag is the LogItem that the row holder stored on its action
        // button.
        adapter.setClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Response_3506.LogItem data = (Response_3506.LogItem) v.getTag();
                executeNdAction(data.btnUrl);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        binding.remarkList.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Shared by the first load, refresh and load-more. isOver is true when a page came back with
     * fewer than the loader's 20 items: a page of 20 keeps load-more open, while a page of 7 marks
     * the end. After updating the data it stops both indicators. It then shows panelNoData in
     * place of the list whenever the adapter holds no items, which also covers a refresh that
     * returns an empty list.
     */
    GoodsRemarkLoader.ResultCallback resultCallback = new GoodsRemarkLoader.ResultCallback() {
        @Override
        public void onResult(List<Response_3506.LogItem> data, boolean isOver, boolean isFromLoadMore) {
            if (isFromLoadMore) {
                adapter.addData(data);
            } else {
                adapter.setData(data);
            }
            if (isOver) {
                binding.refreshGroup.finishLoadMoreWithNoMoreData();
            }
            binding.refreshGroup.finishLoadMore();
            binding.refreshGroup.finishRefresh();

            boolean showNoData = adapter.getCount() == 0 ? true : false;

            binding.panelNoData.setVisibility(showNoData ? View.VISIBLE : View.GONE);
            binding.remarkList.setVisibility(showNoData ? View.GONE : View.VISIBLE);
        }
    };
}
