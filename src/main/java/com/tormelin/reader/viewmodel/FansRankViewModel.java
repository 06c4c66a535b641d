/*
 * Loads a book's fan ranking page by page (action 400141) and builds the rows the list adapter
 * shows. The first page also publishes the current user's fan entry and packs the top three fans
 * into one header row. Later pages append one row per fan to the same list. currentPage is shared
 * by loadFansRank, its callbacks and refresh, and hasMoreLiveData turns false once a page returns
 * fewer than pageSize entries. bookId should be set first, since it is sent as the BookId
 * parameter.
 */
package com.tormelin.reader.viewmodel;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.fenberen.pay.base.R;
import com.tormelin.analytics.Analytics;
import com.tormelin.beandata.base.BaseData;
import com.tormelin.beandata.fans.CurrentUserFans;
import com.tormelin.beandata.fans.FansRankAdapterData;
import com.tormelin.beandata.fans.FansRankResponse;
import com.tormelin.beandata.fans.Response_400141;
import com.tormelin.commonlib.analytics.AnalyticsEventBuilder;
import com.tormelin.commonlib.common.BaseViewModel;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.common.ToastHelper;
import com.tormelin.commonlib.net.ServerRequestParams;
import com.tormelin.extend.HttpCallback;
import com.tormelin.net.poxy.ProgressListener;

import java.util.ArrayList;
import java.util.List;

public class FansRankViewModel extends BaseViewModel {
    private String bookId;
    /**
     * Pages start at 1. currentPage moves forward only on loadMore and is reset by refresh.
     */
    private int startPage = 1;
    private int currentPage = startPage;
    private int pageSize = 20;
    private MutableLiveData<List<FansRankAdapterData>> fansRankLiveData;
    private MutableLiveData<CurrentUserFans> currentUserFansLiveData;
    private MutableLiveData<Boolean> hasMoreLiveData;
    public String aboutUrl;
    public String rewardAction;
    /**
     * Makes the total-size analytics report go out once per view model, not once per page.
     */
    private boolean hasReportedExposure = false;

    /**
     * This getter and the two below create their LiveData lazily and return the same instance on
     * every later call.
     */
    public MutableLiveData<Boolean> getHasMoreLiveData() {
        if (hasMoreLiveData == null) {
            hasMoreLiveData = new MutableLiveData<>();
        }
        return hasMoreLiveData;
    }

    public MutableLiveData<List<FansRankAdapterData>> getFansRankLiveData() {
        if (fansRankLiveData == null) {
            fansRankLiveData = new MutableLiveData<>();
        }
        return fansRankLiveData;
    }

    public MutableLiveData<CurrentUserFans> getCurrentUserFansLiveData() {
        if (currentUserFansLiveData == null) {
            currentUserFansLiveData = new MutableLiveData<>();
        }
        return currentUserFansLiveData;
    }

    /**
     * With loadMore, the page number advances before the request and steps back if the request
     * fails.
     */
    public void loadFansRank(boolean loadMore) {
        if (loadMore) {
            currentPage++;
        }
        // Saved so the callbacks can tell whether this response is still current after a later
        // load or a refresh has changed currentPage.
        final int requestPage = currentPage;
        ServerRequestParams params = new ServerRequestParams();
        params.putParam("BookId", bookId);
        params.putParam("Pi", currentPage);
        params.putParam("Ps", pageSize);
        String actionUrl = params.buildActionUrl(400141);
        httpHelper.newBuilder().setDataClass(Response_400141.class)
                .setUrl(actionUrl)
                .setTag(400141)
                .setForcePull(true)
                .setProgressListener(new ProgressListener() {
                    @Override
                    public void onProgress(long progress) {
                    }

                    @Override
                    public void onTotalSize(long total) {
                        if (!hasReportedExposure) {
                            hasReportedExposure = true;
                            Analytics.report(60000014L, 8, total, AnalyticsEventBuilder.create().setId(400141).build());
                        }
                    }
                })
                .setCallback(new HttpCallback<BaseData<Response_400141>>() {
                    @Override
                    public void onPulled(BaseData<Response_400141> ndData) {
                        // Drops responses for a page beyond currentPage. For example, a page-2
                        // response that arrives after refresh reset currentPage to 1 is ignored.
                        if (ndData.StatusCode == BaseData.SUCCESS_CODE && requestPage <= currentPage) {
                            aboutUrl = ndData.get().aboutFansRankUrl;
                            rewardAction = ndData.get().rewardNdaction;
                            List<FansRankResponse> fansRank = ndData.get().fansRank;
                            // A missing or short page marks the end: with pageSize 20, a page of
                            // 13 entries sets hasMore to false. This code never sets it back to
                            // true.
                            if (fansRank == null || fansRank.size() < pageSize) {
                                getHasMoreLiveData().setValue(false);
                            }
                            List<FansRankAdapterData> fansRankAdapterData = new ArrayList<>();
                            // For the first page, the header row always holds exactly three
                            // entries, padded with empty FansRankResponse objects when there are
                            // fewer fans.
                            if (requestPage == startPage) {
                                getCurrentUserFansLiveData().setValue(ndData.get().currentUserFans);
                                FansRankAdapterData top3 = new FansRankAdapterData();
                                for (int i = 0; i < 3; i++) {
                                    if (fansRank != null && fansRank.size() > i) {
                                        top3.tops.add(fansRank.get(i));
                                    } else {
                                        top3.tops.add(new FansRankResponse());
                                    }
                                }
                                fansRankAdapterData.add(top3);
                                if (fansRank != null) {
                                    // Takes the top three out of the page so they are not repeated
                                    // as plain rows below the header.
                                    fansRank.removeAll(top3.tops);
                                }
                            }
                            if (fansRank != null) {
                                for (FansRankResponse fansRankItem : fansRank) {
                                    FansRankAdapterData itemData = new FansRankAdapterData();
                                    itemData.simple = fansRankItem;
                                    fansRankAdapterData.add(itemData);
                                }
                            }
                            // Appends to the existing list instance and sets it again so observers
                            // refresh. refresh clears this same instance.
                            List<FansRankAdapterData> currentList = getFansRankLiveData().getValue();
                            if (currentList == null) {
                                currentList = new ArrayList<>();
                            }
                            currentList.addAll(fansRankAdapterData);
                            getFansRankLiveData().setValue(currentList);

                        }
                    }

                    @Override
                    public void onError(int code, @Nullable Throwable throwable) {
                        // Undoes the loadMore increment only if no other load has moved
                        // currentPage since, so a retry asks for the same page again.
                        if (loadMore && currentPage == requestPage) {
                            currentPage--;
                        }
                        ToastHelper.enqueueShortText(ResourceUtils.getString(R.string.no_net_toast));
                    }
                })
                .get();
    }

    /**
     * Clears the shown list in place without notifying observers, goes back to the first page and
     * reloads. The first-page branch then rebuilds the header row.
     */
    public void refresh() {
        if (getFansRankLiveData().getValue() != null) {
            getFansRankLiveData().getValue().clear();
        }
        currentPage = startPage;
        loadFansRank(false);
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }
}
