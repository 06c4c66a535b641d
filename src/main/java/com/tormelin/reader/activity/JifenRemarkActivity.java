/*
 * Shows a paged list of log entries, with the totals added and consumed, loaded from server action
 * 3507 at 20 items per page. onCreate creates the HttpHelper and loads page 1 behind a wait
 * dialog; pull-to-refresh reloads page 1 and load-more asks for the next page, both without the
 * dialog. Each successful response either replaces pageData or, when loading more, appends its
 * items and takes its page info. showResult then redraws the list, the totals and the empty state
 * from the merged pageData.
 */
package com.tormelin.reader.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenberen.pay.base.R;
import com.tormelin.beandata.base.BaseData;
import com.tormelin.commonlib.common.BaseViewModelActivity;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.common.ToastHelper;
import com.tormelin.commonlib.net.ServerRequestParams;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.reader.adapter.JifenRemarkAdapter;
import com.tormelin.reader.net.response.Response_3507;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class JifenRemarkActivity extends BaseViewModelActivity {
    private JifenRemarkAdapter adapter;
    private ListView remarkList;
    private View noDataPanel;
    private View infoPanel;
    private TextView gainText;
    private TextView useText;
    private SmartRefreshLayout refreshLayout;
    /**
     * Created in onCreate and returned by getCall.
     */
    HttpHelper call;

    /**
     * Accumulated result across pages; it stays null until the first successful load, so a
     * load-more before that falls back to page 1.
     */
    Response_3507 pageData;
    public static void start(Activity act){
        act.startActivity(new Intent(act,JifenRemarkActivity.class));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        call = HttpHelper.Companion.createHelper();
        loadPage(false,false);

    }



    /**
     * Items come from the merged pageData, so after a load-more the adapter receives every loaded
     * page, not just the new one.
     */
    private void showResult(Response_3507 item){
        adapter.setData(item.logItems);
        if(item.pageinfo.pageIndex == 1){
            refreshLayout.finishRefresh();
        }
        // When pageIndex reaches pageNum, for example page 3 of 3, load-more is closed with
        // no-more-data; otherwise the indicator just stops and can trigger again.
        if(item.pageinfo.pageIndex >= item.pageinfo.pageNum){
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.finishLoadMore();
        }
        gainText.setText(String.valueOf(item.sumAdd));
        useText.setText(String.valueOf(item.sumConsume));
        // The empty state is decided from the adapter count after setData.
        boolean isEmpty = adapter.getCount() == 0;
        noDataPanel.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        remarkList.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        infoPanel.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    /**
     * loadMore requests the next page and appends it. isPull means a layout indicator is already
     * showing, so the modal wait dialog appears only for the initial load from onCreate.
     */
    private void loadPage(boolean loadMore,boolean isPull){
        ServerRequestParams params = new ServerRequestParams();
        // Page 1 unless appending to loaded data. With page 2 loaded, pageIndex is 3. Each page holds 20
        // items.
        int pageIndex = 1;
        if(loadMore && pageData != null){
            pageIndex = pageData.pageinfo.pageIndex + 1 ;
        }
        params.putParam("pi",pageIndex);
        params.putParam("ps",20);
        if (!isPull) {
            showWait();
        }
        String actionUrl = params.buildActionUrl(3507);

        call.newBuilder().setDataClass(Response_3507.class).setUrl(actionUrl).setTag(3507).setConsiderNetwork(Boolean.TRUE).setCallback(new HttpCallback<BaseData<Response_3507>>() {
            @Override
            public void onPulled(@Nullable BaseData<Response_3507> ndData) {
                hideWait();
                // Any status other than 10000 hides the wait dialog, ends the refresh or
                // load-more indicator and keeps the current data.
                if(ndData.StatusCode == 10000){

                    Response_3507 page = ndData.get();
                    // On load-more the page info is replaced, so the next pageIndex counts from
                    // this page, and the new items are appended; a refresh or first load replaces
                    // pageData wholesale and drops earlier pages.
                    if(pageData != null && loadMore){
                        pageData.pageinfo = page.pageinfo;
                        pageData.logItems.addAll(page.logItems);
                    } else {
                        pageData = page;
                    }

                    showResult(pageData);
                } else {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onError(int actionId, @Nullable Throwable e) {
                ToastHelper.enqueueShortText(ResourceUtils.getString(R.string.no_net_toast));
                hideWait();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        }).get();

    }

    @Override
    public int getLayoutId() {
        return com.jr.cdxs.ptreader.R.layout.act_jifen_remark_layout;
    }

    @Override
    public void initView() {
        refreshLayout = findViewById(com.jr.cdxs.ptreader.R.id.refresh_group);
        refreshLayout.setEnableLoadMore(true);

        refreshLayout.setEnableAutoLoadMore(true);
        // Load-more does not fire while the list is shorter than the screen, and auto load-more
        // triggers it when the bottom is reached.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {

                loadPage(true,true);
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener(){

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadPage(false,true);
            }
        });


        adapter = new JifenRemarkAdapter(this);
        noDataPanel = findViewById(com.jr.cdxs.ptreader.R.id.panel_no_data);
        infoPanel = findViewById(com.jr.cdxs.ptreader.R.id.panel_info);
        remarkList = findViewById(com.jr.cdxs.ptreader.R.id.remark_list);
        remarkList.setAdapter(adapter);
        gainText = findViewById(com.jr.cdxs.ptreader.R.id.gain_text);
        useText = findViewById(com.jr.cdxs.ptreader.R.id.use_text);
    }

    @Override
    public HttpHelper getCall() {
        return call;
    }
}
