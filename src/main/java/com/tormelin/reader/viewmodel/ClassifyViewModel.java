/*
 * Loads the category list. loadClassify builds the action URL and derives a cache file path from
 * the URL's signature. It can first read that file on a pool thread, and it always requests the
 * same data from the network, giving the same path as the download file. A volatile version
 * counter is raised by each successful network reply, so a cache read that finishes later sees
 * that it is stale and does not overwrite fresher data. refresh is loadClassify without the cache
 * read.
 */
package com.tormelin.reader.viewmodel;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.fenberen.pay.base.R;
import com.tormelin.analytics.Analytics;
import com.tormelin.beandata.ReportCDData;
import com.tormelin.beandata.base.BaseData;
import com.tormelin.beandata.classify.ClassifyData;
import com.tormelin.beandata.classify.ClassifyModuleWrapper;
import com.tormelin.commonlib.AppEnv;
import com.tormelin.commonlib.analytics.AnalyticsEventBuilder;
import com.tormelin.commonlib.common.BaseViewModel;
import com.tormelin.commonlib.common.ToastHelper;
import com.tormelin.commonlib.net.ServerRequestParams;
import com.tormelin.commonlib.utils.StringUtil;
import com.tormelin.commonlib.storage.StorageUtil;
import com.tormelin.extend.HttpCacheHelper;
import com.tormelin.extend.HttpCallback;
import com.tormelin.net.UrlSigner;
import com.tormelin.net.poxy.ProgressListener;
import com.tormelin.net.utils.ThreadPools;

import java.util.List;

public class ClassifyViewModel extends BaseViewModel {
    /**
     * The category modules from the first wrapper in a reply, filled from either the cache or the
     * network.
     */
    private MutableLiveData<List<ClassifyData>> classifyLiveData;
    private MutableLiveData<Object> signalLiveData = new MutableLiveData<>();
    private boolean pendingFlag = false;
    /**
     * Written in the network callback and compared inside a main-thread post, hence volatile; only
     * whether it changed matters, not its value.
     */
    private volatile int classifyVersion = 0;
    private MutableLiveData<ReportCDData> reportLiveData;

    public MutableLiveData<List<ClassifyData>> getClassifyList() {
        if (classifyLiveData == null) {
            classifyLiveData = new MutableLiveData<>();
        }
        return classifyLiveData;
    }

    public MutableLiveData<ReportCDData> getReportData() {
        if (reportLiveData == null) {
            reportLiveData = new MutableLiveData<>();
        }
        return reportLiveData;
    }

    public void loadClassify(boolean useCache) {
        ServerRequestParams params = new ServerRequestParams();
        final String url = params.buildActionUrl(com.tormelin.commonlib.net.NetCodes.codeClassify);
        // The file name comes from the URL signature, so the same URL always maps to the same temp
        // file; the cache read and the network download via setFilePath share it.
        String cachePath = StorageUtil.getCachePath(StringUtil.format("/temp/%1$s.dat", UrlSigner.buildUrlSignature(url)));

        // The cache read runs asynchronously, so cached data can appear before the network reply,
        // but the order in which the two arrive is not fixed.
        if (useCache) {
            loadFromCache(cachePath);
        }

        httpHelper.newBuilder()
                .setDataClass(ClassifyModuleWrapper.class)
                .setUrl(url)
                .setFilePath(cachePath)
                .setTag(com.tormelin.commonlib.net.NetCodes.codeClassify)
                .setProgressListener(new ProgressListener() {
                    @Override
                    public void onProgress(long transferred) {

                    }

                    @Override
                    public void onTotalSize(long size) {
                        // Logs the reported download size to analytics when the total size is
                        // known.
                        Analytics.logEvent(30000011L, 8, size, AnalyticsEventBuilder.create().setEventId(1301).build());
                    }
                })
                .setCallback(new HttpCallback<BaseData<ClassifyModuleWrapper>>() {
                    @Override
                    public void onPulled(@Nullable BaseData<ClassifyModuleWrapper> ndData) {
                        if (ndData.StatusCode == BaseData.SUCCESS_CODE) {
                            // Raised before the list is set, so a cache post still queued sees a
                            // different version and drops its older list.
                            classifyVersion++;
                            // Only the module list of the first wrapper in ResponseObject is used.
                            getClassifyList().setValue(ndData.ResponseObject.get(0).module);
                        } else {
                            // A failed status shows the server's description as a toast.
                            ToastHelper.enqueueShortText(ndData.Description);
                        }
                    }

                    @Override
                    public void onError(int errorCode, @Nullable Throwable t) {
                        ToastHelper.enqueueShortText(AppEnv.appContext.getString(R.string.no_net_toast));
                    }
                })
                .get();
    }

    private void loadFromCache(String cachePath) {
        // Example: the snapshot is 0; a network reply then raises the version to 1; the queued
        // cache post compares 1 with 0 and skips setting the list.
        final int startVersion = classifyVersion;
        ThreadPools.getPool().execute(new Runnable() {
            @Override
            public void run() {
                // Any failure while reading or parsing the cache is swallowed, which leaves the
                // network request as the only source.
                try {
                    BaseData<ClassifyModuleWrapper> fromCache = HttpCacheHelper.INSTANCE.<BaseData<ClassifyModuleWrapper>>newBuilder()
                            .setDataClass(ClassifyModuleWrapper.class)
                            .setSyncRead(true)
                            .setFilePath(cachePath)
                            .getCacheData();

                    if (fromCache != null) {
                        // Hands the list to the main thread, where it is dropped if a network reply already arrived.
                        final List<ClassifyData> cached = fromCache.ResponseObject.get(0).module;
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                if (classifyVersion == startVersion) {
                                    getClassifyList().setValue(cached);
                                }
                            }
                        });
                    }
                } catch (Throwable ignore) {
                }
            }
        });
    }

    public MutableLiveData<Object> getSignal() {
        return signalLiveData;
    }

    /**
     * Forces a network load without showing cached data first.
     */
    public void refresh() {
        loadClassify(false);
    }
}
