/*
 * Pages through two purchase lists and loads auto-buy items, publishing each result through its
 * own LiveData. loadBuyList and loadAutoBuyList each keep a page counter that is bumped before the
 * request, so the first call asks for page 1; reloadBuyList resets only the buy-list counter. Both
 * paged requests report the response's total size to analytics once per view model instance, each
 * guarded by its own flag. Success is judged by comparing a status field with 10000.
 */
package com.tormelin.reader.viewmodel;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.fenberen.pay.base.R;
import com.tormelin.analytics.Analytics;
import com.tormelin.beandata.base.BaseData;
import com.tormelin.beandata.pay.AutoBuyItem;
import com.tormelin.beandata.pay.Response_20006;
import com.tormelin.beandata.pay.Response_40017;
import com.tormelin.commonlib.analytics.AnalyticsEventBuilder;
import com.tormelin.commonlib.common.BaseViewModel;
import com.tormelin.commonlib.common.ToastHelper;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.net.ServerRequestParams;
import com.tormelin.extend.HttpCallback;
import com.tormelin.net.ByteResolver;
import com.tormelin.net.poxy.ProgressListener;
import com.tormelin.reader.net.response.GetBuyListResponse;

import java.util.List;

public class PaymentViewModel extends BaseViewModel {
    private MutableLiveData<GetBuyListResponse> buyList;
    /**
     * Holds the last page requested for the buy list; 0 means none yet.
     */
    private int pageIndex = 0;
    /**
     * Shared by both paged requests as the ps parameter.
     */
    private int pageSize = 20;
    /**
     * Advanced by loadAutoBuyList and never reset or stepped back, so after pages 1 and 2 the next
     * call, even after an error, asks for page 3.
     */
    private int autoBuyPageIndex = 0;
    /**
     * Created eagerly, unlike the lazily created lists, so getAutoBuyResult needs no null check.
     */
    private MutableLiveData<Response_40017> autoBuyResult = new MutableLiveData<>();
    private MutableLiveData<List<AutoBuyItem>> autoBuyItems;
    /**
     * Each flag is set on the first onTotalSize of its endpoint and never cleared, so
     * reloadBuyList does not report again.
     */
    private boolean reportedBuyList = false;
    private boolean reportedAutoBuy = false;

    public MutableLiveData<List<AutoBuyItem>> getAutoBuyItems() {
        if (autoBuyItems == null) {
            autoBuyItems = new MutableLiveData<>();
        }
        return autoBuyItems;
    }

    public MutableLiveData<GetBuyListResponse> getBuyList() {
        if (buyList == null) {
            buyList = new MutableLiveData<>();
        }
        return buyList;
    }

    public void loadAutoBuyItems() {
        String url = new ServerRequestParams().buildActionUrl(20006);
        requestFactory
                .newBuilder()
                .setDataClass(Response_20006.class)
                .setUrl(url)
                .setTag(20006)
                .setConsiderNetwork(true)
                .setCallback(new HttpCallback<BaseData<Response_20006>>() {
                    @Override
                    public void onPulled(BaseData<Response_20006> ndData) {
                        // A non-10000 status and a network error both publish null, so observers
                        // see the same value for either failure.
                        if (ndData.StatusCode == 10000) {
                            getAutoBuyItems().setValue(ndData.get().items);
                        } else {
                            getAutoBuyItems().setValue(null);
                        }
                    }

                    @Override
                    public void onError(int errorCode, @Nullable Throwable t) {
                        ToastHelper.enqueueShortText(ResourceUtils.getString(R.string.no_net_toast));
                        getAutoBuyItems().setValue(null);
                    }
                }).get();
    }

    public void loadBuyList() {
        // Incremented before use, e.g. from 0 the request carries pi=1 and ps=20, and the next
        // call carries pi=2.
        pageIndex++;
        ServerRequestParams builder = new ServerRequestParams(false);
        builder.putParam("pi", pageIndex);
        builder.putParam("ps", pageSize);
        String url = builder.buildActionUrl(1004);
        requestFactory
                .newBuilder()
                .setDataClass(GetBuyListResponse.class)
                .setUrl(url)
                .setTag(1004)
                .setResolver(ByteResolver.class)
                .setConsiderNetwork(true)
                .setProgressListener(new ProgressListener() {
                    @Override
                    public void onProgress(long i) {

                    }

                    @Override
                    public void onTotalSize(long i) {
                        // Only the first total size seen for this endpoint is sent, with event id
                        // 1004, however many pages load.
                        if (!reportedBuyList) {
                            reportedBuyList = true;
                            Analytics.reportEvent(40000013L, 8, i,
                                    AnalyticsEventBuilder.create().setEventId(1004).build());
                        }
                    }
                })
                .setCallback(new HttpCallback<GetBuyListResponse>() {
                    @Override
                    public void onPulled(GetBuyListResponse ndData) {
                        // Only a 10000 resultState publishes the page; other states change
                        // nothing, and pageIndex stays advanced because only onError steps it
                        // back.
                        if (ndData.resultState == 10000)
                            getBuyList().setValue(ndData);
                    }

                    // On an error the page counter steps back so the same page is requested again,
                    // and the buy list keeps its previous value.
                    @Override
                    public void onError(int errorCode, @Nullable Throwable t) {
                        pageIndex--;
                        ToastHelper.enqueueShortText(ResourceUtils.getString(R.string.no_net_toast));
                    }
                }).get();
    }

    public void loadAutoBuyList() {
        // The counter is bumped before the request is built, so pi is always at least 1.
        autoBuyPageIndex++;
        ServerRequestParams builder = new ServerRequestParams();
        builder.putParam("pi", autoBuyPageIndex);
        builder.putParam("ps", pageSize);
        String url = builder.buildActionUrl(40017);
        requestFactory
                .newBuilder()
                .setDataClass(Response_40017.class)
                .setUrl(url)
                .setTag(40017)
                .setConsiderNetwork(true)
                .setProgressListener(new ProgressListener() {
                    @Override
                    public void onProgress(long i) {

                    }

                    @Override
                    public void onTotalSize(long i) {
                        // Same once-only rule as the buy list, tagged with event id 40017.
                        if (!reportedAutoBuy) {
                            reportedAutoBuy = true;
                            Analytics.reportEvent(40000014L, 8, i,
                                    AnalyticsEventBuilder.create().setEventId(40017).build());
                        }
                    }
                })
                .setCallback(new HttpCallback<BaseData<Response_40017>>() {
                    @Override
                    public void onPulled(@Nullable BaseData<Response_40017> ndData) {
                        // Here the status decides between the payload and null; a network error
                        // only toasts and leaves the previous result in place.
                        if (ndData.StatusCode == 10000)
                            getAutoBuyResult().setValue(ndData.get());
                        else
                            getAutoBuyResult().setValue(null);
                    }

                    @Override
                    public void onError(int errorCode, @Nullable Throwable t) {
                        ToastHelper.enqueueShortText(ResourceUtils.getString( R.string.no_net_toast));
                    }
                }).get();
    }

    public void reloadBuyList() {
        // Set to 0 so the increment in loadBuyList makes the next request page 1, as on the first load.
        pageIndex = 0;
        loadBuyList();
    }

    public MutableLiveData<Response_40017> getAutoBuyResult() {
        return autoBuyResult;
    }
}
