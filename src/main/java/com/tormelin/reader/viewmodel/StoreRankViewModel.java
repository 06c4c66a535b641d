/*
 * Drives the rank page. loadRank fetches the rank modules and can first start a cache read.
 * showRanks publishes the wrapper and picks the selected rank, and loadMore then fetches further
 * pages of that rank. Results leave through four lazily created LiveData holders: the module
 * wrapper, the selected RankData, each extra page, and a one-time size report. The rankPulled flag
 * is shared by the network callback and the cache runnable, so a cache result arriving after
 * network data has been shown is dropped. loadMore returns at once until some rank has been
 * selected.
 */
package com.tormelin.reader.viewmodel;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.fenberen.pay.base.R;
import com.tormelin.beandata.ReportCDData;
import com.tormelin.beandata.base.BaseData;
import com.tormelin.beandata.rank.RankData;
import com.tormelin.beandata.rank.RankModuleWrapper;
import com.tormelin.commonlib.AppEnv;
import com.tormelin.commonlib.common.BaseViewModel;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.common.ToastHelper;
import com.tormelin.commonlib.net.NetCodes;
import com.tormelin.commonlib.net.ServerRequestParams;
import com.tormelin.commonlib.storage.StorageUtil;
import com.tormelin.commonlib.utils.StringUtil;
import com.tormelin.extend.HttpCacheHelper;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.net.UrlSigner;
import com.tormelin.net.poxy.ProgressListener;
import com.tormelin.net.utils.ThreadPools;

import java.util.Iterator;
import java.util.List;

public class StoreRankViewModel extends BaseViewModel {
    /**
     * Holds the whole wrapper last passed to showRanks, whether it came from the network or the
     * cache.
     */
    private MutableLiveData<RankModuleWrapper> moduleWrapperLiveData;
    /**
     * The currently selected rank; loadMore reads its paging fields and changes pageIndex on this
     * same object.
     */
    private MutableLiveData<RankData> rankDataLiveData;
    /**
     * Receives each page from loadMore, or null when the server answered without success; a
     * network error leaves it unchanged.
     */
    private MutableLiveData<RankModuleWrapper> pulledWrapperLiveData;
    /**
     * Receives at most one size report per view model instance, guarded by reported.
     */
    private MutableLiveData<ReportCDData> reportLiveData;

    /**
     * Latches true on the first onTotalSize callback and is not cleared in this class, so later
     * loadRank or refresh calls send no further report.
     */
    private boolean reported = false;

    /**
     * Set once a network rank response has been applied, so a slower cache read does not replace it.
     */
    private boolean rankPulled = false;

    /**
     * Like the other getters, creates its LiveData on first use and returns that same instance
     * afterwards, so observers and writers share one holder.
     */
    public MutableLiveData<RankModuleWrapper> getPulledWrapperLiveData() {
        if (pulledWrapperLiveData == null) {
            pulledWrapperLiveData = new MutableLiveData<>();
        }
        return pulledWrapperLiveData;
    }

    public MutableLiveData<RankModuleWrapper> getModuleWrapperLiveData() {
        if (moduleWrapperLiveData == null) {
            moduleWrapperLiveData = new MutableLiveData<>();
        }
        return moduleWrapperLiveData;
    }

    public MutableLiveData<ReportCDData> getReportLiveData() {
        if (reportLiveData == null) {
            reportLiveData = new MutableLiveData<>();
        }
        return reportLiveData;
    }

    public MutableLiveData<RankData> getRankDataLiveData() {
        if (rankDataLiveData == null) {
            rankDataLiveData = new MutableLiveData<>();
        }
        return rankDataLiveData;
    }

    /**
     * Requests the next page of the selected rank using its moreId, moreType and channel. For
     * example, with pageIndex 1 the request asks for page 2. The RankData is changed in place
     * without setValue, so rankDataLiveData observers are not notified of the new index.
     */
    public void loadMore() {
        RankData rankData = getRankDataLiveData().getValue();
        if (rankData == null) {
            return;
        }

        // Increments pageIndex on the RankData object held in rankDataLiveData, before the request.
        // It is stepped back if the request fails, so a retry asks for the same page.
        rankData.pageIndex++;

        ServerRequestParams params = new ServerRequestParams();
        params.putParam("id", rankData.moreId);
        params.putParam("type", rankData.moreType);
        params.putParam("pageIndex", rankData.pageIndex);
        params.putParam("channel", rankData.channel);
        String url = params.buildActionUrl(NetCodes.rankMoreAction);
        HttpHelper.Companion.createHelper().newBuilder().setDataClass(RankModuleWrapper.class)
                .setUrl(url)
                .setTag(NetCodes.rankMoreAction)
                .setConsiderNetwork(true)
                .setCallback(new HttpCallback<BaseData<RankModuleWrapper>>() {
                    @Override
                    public void onPulled(@Nullable BaseData<RankModuleWrapper> ndData) {
                        // On success, pulled observers get ndData.get(). A null or non-success
                        // answer undoes the page step and publishes null as the failure signal.
                        if (ndData != null && ndData.StatusCode == BaseData.SUCCESS_CODE) {
                            getPulledWrapperLiveData().setValue(ndData.get());
                        } else {
                            rankData.pageIndex--;
                            getPulledWrapperLiveData().setValue(null);
                        }
                    }

                    @Override
                    public void onError(int code, @Nullable Throwable exception) {
                        // Undoes the page step like the failure branch above, but only shows a
                        // toast and publishes nothing.
                        rankData.pageIndex--;
                        ToastHelper.enqueueShortText(ResourceUtils.getString(R.string.no_net_toast));
                    }
                }).get();
    }

    /**
     * With fromCache set, the cache read is started on a pool thread before the network request is
     * issued, and both may reach showRanks. refresh passes false and uses the network only.
     */
    public void loadRank(boolean fromCache) {
        ServerRequestParams params = new ServerRequestParams();
        String url = params.buildActionUrl(NetCodes.rankAction);
        // the cache file is named after the signed request url
        String path = UrlSigner.buildUrlSignature(url);
        // Places the file as /temp/<signature>.dat under the storage root; the same path is given
        // to the cache read and to the network request below.
        path = StorageUtil.getStoragePath(StringUtil.format("/temp/%1$s.dat", path));

        if (fromCache) {
            loadFromCache(path);
        }

        HttpHelper.Companion.createHelper().newBuilder().setDataClass(RankModuleWrapper.class)
                .setUrl(url)
                .setTag(NetCodes.rankAction)
                .setFilePath(path)
                .setConsiderNetwork(true)
                .setProgressListener(new ProgressListener() {
                    @Override
                    public void onTotalSize(long total) {
                        // Publishes one report carrying the total size given by the progress
                        // listener; the other two arguments are fixed constants.
                        if (!reported) {
                            reported = true;

                            getReportLiveData().setValue(new ReportCDData(30000012L, 8, total));
                        }
                    }

                    @Override
                    public void onProgress(long transferred) {

                    }
                })
                .setCallback(new HttpCallback<BaseData<RankModuleWrapper>>() {
                    @Override
                    public void onPulled(@Nullable BaseData<RankModuleWrapper> ndData) {
                        // A null answer is dropped without a toast.
                        if (ndData == null) {
                            return;
                        }
                        if (ndData.StatusCode == BaseData.SUCCESS_CODE) {
                            // Only the first element of ResponseObject is used. rankPulled is set
                            // before showRanks, so a cache runnable that runs afterwards sees it
                            // and backs off.
                            RankModuleWrapper moduleWrapper = ndData.ResponseObject.get(0);
                            rankPulled = true;
                            showRanks(moduleWrapper);
                        } else {
                            ToastHelper.enqueueShortText(ndData.Description);
                        }
                    }

                    @Override
                    public void onError(int code, @Nullable Throwable exception) {
                        // Unlike loadMore, the error leaves every LiveData untouched.
                        ToastHelper.enqueueShortText(AppEnv.appContext.getString(R.string.no_net_toast));
                    }
                }).get();
    }

    /** Publishes the wrapper, then selects a rank in it; network answers and the cache both come here. */
    private void showRanks(RankModuleWrapper moduleWrapper) {
        // Selection example: the selected rank has id 7 and the new list holds an entry with id 7,
        // so that new object becomes the value, with its own pageIndex. With no match, or no
        // previous selection, the first entry is chosen.
        List<RankData> rankDataList = moduleWrapper.module;
        getModuleWrapperLiveData().setValue(moduleWrapper);

        boolean hasData = false;

        // keep the previously selected rank if it is still listed
        RankData last = getRankDataLiveData().getValue();
        if (last != null) {
            for (RankData temp : rankDataList) {
                if (last.id == temp.id) {
                    getRankDataLiveData().setValue(temp);
                    hasData = true;
                    break;
                }
            }
        }

        if (!hasData) {
            getRankDataLiveData().setValue(rankDataList.get(0));
        }
    }

    /**
     * Reads the cache synchronously on a pool thread, and results are applied on the main thread. Any
     * failure, including a missing or empty file, is ignored, and the network request in loadRank
     * goes ahead anyway.
     */
    private void loadFromCache(String path) {
        ThreadPools.getPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The synchronous read blocks this pool thread, not the main thread.
                    BaseData<RankModuleWrapper> baseData = HttpCacheHelper.INSTANCE.<BaseData<RankModuleWrapper>>newBuilder()
                            .setDataClass(RankModuleWrapper.class)
                            .setSyncRead(true)
                            .setFilePath(path)
                            .getCacheData();

                    if (baseData != null) {
                        // showRanks sets LiveData values, so it is posted to the main looper
                        // rather than called from the pool thread.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                // network data already applied is newer than the cache
                                if (rankPulled) {
                                    return;
                                }
                                try {
                                    showRanks(baseData.ResponseObject.get(0));
                                } catch (Throwable e) {

                                }
                            }
                        });
                    }
                } catch (Throwable e) {

                }
            }
        });
    }

    /**
     * Reloads ranks from the network only and keeps the current selection when its id is still
     * listed.
     */
    public void refresh() {
        loadRank(false);
    }
}
