/*
 * Fetches pages of Response_3506 log items from action 3506 and hands each page to a
 * ResultCallback. loadData keeps the page number: a refresh resets it to 1, a load-more moves it
 * forward, and a failed load-more moves it back so the same page is asked for again next time. A
 * page counts as the last one when it holds fewer than pageSize items. loadMore sends a separate
 * paged request to action 3507 with its own page counter and does not read the reply.
 */
package com.tormelin.reader.credit.goods;

import androidx.annotation.Nullable;

import com.fenberen.pay.base.R;
import com.tormelin.beandata.base.BaseData;
import com.tormelin.beandata.credit.Response_3506;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.common.ToastHelper;
import com.tormelin.commonlib.net.ServerRequestParams;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.net.JsonResolver;

import java.util.List;

public class GoodsRemarkLoader {
    private int page = 1;
    private int pageSize = 20;

    private int loadMorePage = 1;
    private int loadMorePageSize = 20;

    public interface ResultCallback {
        void onResult(List<Response_3506.LogItem> data, boolean isOver, boolean isFromLoadMore);
    }

    public interface LoadMoreListener {
    }

    /**
     * The page number changes before the request is built, so the request always carries the page
     * being loaded; after pages 1 and 2, a load-more sends pi=3.
     */
    public void loadData(boolean isLoadMore, ResultCallback result) {
        if (isLoadMore) {
            page++;
        } else {
            page = 1;
        }

        ServerRequestParams p = new ServerRequestParams();
        p.putParam("pi", page);
        p.putParam("ps", pageSize);
        String url = p.buildActionUrl(3506);
        HttpHelper.Companion.createHelper().newBuilder().setDataClass(Response_3506.class).setUrl(url).setTag(3506).setForcePull(true).setCallback(new HttpCallback<BaseData<Response_3506>>() {

            @Override
            public void onPulled(@Nullable BaseData<Response_3506> ndData) {
                if (ndData != null && ndData.StatusCode == BaseData.SUCCESS_CODE) {
                    if (result != null) {
                        // The callback runs only when the status is a success. With pageSize 20, a
                        // page of 19 items reports isOver true.
                        result.onResult(ndData.get().logItems,ndData.get().logItems.size() < pageSize, isLoadMore);
                    }
                } else if (isLoadMore) {
                    page--;
                }
            }

            @Override
            public void onError(int i, @Nullable Throwable throwable) {
                // The network toast shows for both refresh and load-more, but only a load-more
                // rolls the page number back.
                if (isLoadMore) {
                    page--;
                }
                ToastHelper.showShortText(ResourceUtils.getString(R.string.no_net_toast));
            }
        }).get();

    }

    public int getPageSize() {
        return pageSize;
    }

    public void loadMore(boolean isLoadMore, LoadMoreListener listener) {
        if (isLoadMore) {
            loadMorePage++;
        }

        ServerRequestParams p = new ServerRequestParams();
        p.putParam("pi", loadMorePage);
        p.putParam("ps", loadMorePageSize);
        String url = p.buildActionUrl(3507);
        HttpHelper.Companion.createHelper().newBuilder().setDataClass(Void.class).setResolver(JsonResolver.class).setForcePull(true).setUrl(url).setTag(3507).get();
    }
}
