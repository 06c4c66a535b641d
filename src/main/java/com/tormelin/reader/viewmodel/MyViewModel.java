/*
 * Fetches the 1201 action payload and publishes it through one LiveData, and publishes a one-time
 * size report through a second LiveData. requestAction builds the URL, picks an optional cache
 * file path and hands both to requestFactory; the progress listener feeds getReportData and the
 * callback feeds getAction. Both LiveData fields are created on first access, so observers and
 * callbacks share the same instances.
 */
package com.tormelin.reader.viewmodel;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.fenberen.pay.base.R;
import com.tormelin.beandata.ReportCDData;
import com.tormelin.beandata.base.BaseData;
import com.tormelin.beandata.user.Action_1201;
import com.tormelin.commonlib.AppEnv;
import com.tormelin.commonlib.common.BaseViewModel;
import com.tormelin.commonlib.common.ToastHelper;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.net.ServerRequestParams;
import com.tormelin.commonlib.storage.StorageUtil;
import com.tormelin.commonlib.utils.ClickUtils;
import com.tormelin.commonlib.utils.StringUtil;
import com.tormelin.extend.HttpCallback;
import com.tormelin.net.UrlSigner;
import com.tormelin.net.poxy.ProgressListener;

public class MyViewModel extends BaseViewModel {
    private MutableLiveData<ReportCDData> reportData;
    private MutableLiveData<Action_1201> action;
    /**
     * Guards onTotalSize so the report is set at most once for the life of this view model, even
     * across repeated requests.
     */
    private boolean reported = false;

    public MutableLiveData<Action_1201> getAction() {
        if (action == null) {
            action = new MutableLiveData<>();
        }
        return action;
    }

    public MutableLiveData<ReportCDData> getReportData() {
        if (reportData == null) {
            reportData = new MutableLiveData<>();
        }
        return reportData;
    }

    public void requestAction() {
        // The request goes ahead only when ClickUtils.isFastClick(1201, 1500) returns true;
        // otherwise the call does nothing.
        if (!ClickUtils.isFastClick(1201, 1500))
            return;

        String url = new ServerRequestParams().buildActionUrl(1201);
        String filePath = UrlSigner.buildUrlSignature(url);
        // The cache file is named after the signed request URL
        if (!AppEnv.initDone) {
            filePath = StorageUtil.getFilePath(StringUtil.format("/temp/%1$s.dat", filePath));
        } else {
            filePath = null;
        }
        requestFactory.newBuilder()
                .setDataClass(Action_1201.class)
                .setUrl(url)
                .setFilePath(filePath)
                .setConsiderNetwork(true)
                .setTag(1201)
                .setProgressListener(new ProgressListener() {
                    @Override
                    public void onProgress(long i) {

                    }

                    @Override
                    public void onTotalSize(long i) {
                        if (!reported) {
                            reported = true;
                            // setValue here, unlike postValue in onPulled, delivers synchronously,
                            // and LiveData requires it to be called on the main thread.
                            getReportData().setValue(new ReportCDData(40000010L, 8, i));
                        }
                    }
                })
                .setCallback(new HttpCallback<BaseData<Action_1201>>() {
                    @Override
                    public void onPulled(@Nullable BaseData<Action_1201> ndData) {
                        // A null body, a non-success status or a network error leaves the action
                        // value unchanged; only onError shows a toast.
                        if (ndData != null && ndData.StatusCode == BaseData.SUCCESS_CODE) {
                            getAction().postValue(ndData.get());
                        }
                    }

                    @Override
                    public void onError(int errorCode, @Nullable Throwable t) {
                        ToastHelper.enqueueShortText(ResourceUtils.getString(R.string.no_net_toast));
                    }
                }).get();
    }
}
