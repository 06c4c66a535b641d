/*
 * Loads the list of available languages from the server with request 1301 and publishes the
 * response body through one LiveData that is created together with the view model. Each request
 * reports its content length as an analytics event through the progress listener. A successful
 * status replaces the published value; a failed status keeps the previous value, and a network
 * error shows the no-network toast.
 */
package com.tormelin.reader.viewmodel;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.fenberen.pay.base.R;
import com.tormelin.analytics.AnalyticsReporter;
import com.tormelin.beandata.base.BaseData;
import com.tormelin.beandata.language.Response_1301;
import com.tormelin.commonlib.analytics.AnalyticsEventBuilder;
import com.tormelin.commonlib.common.BaseViewModel;
import com.tormelin.commonlib.common.ToastHelper;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.net.ServerRequestParams;
import com.tormelin.extend.HttpCallback;
import com.tormelin.net.poxy.ProgressListener;

public class ChangeLanguageViewModel extends BaseViewModel {

    /**
     * Created when the view model is constructed, unlike the lazily created holders in the shelf
     * view model, so getLanguageData never returns null.
     */
    private MutableLiveData<Response_1301> liveData = new MutableLiveData<>();

    public void loadLanguages() {
        final long reportCode = 20000011L;
        ServerRequestParams params = new ServerRequestParams();
        String url = params.buildActionUrl(1301);
        httpHelper.newBuilder().setDataClass(Response_1301.class)
                .setUrl(url)
                .setTag(1301)
                .setConsiderNetwork(Boolean.TRUE)
                .setProgressListener(new ProgressListener() {
                    @Override
                    public void onTotalSize(long contentLength) {
                        // Fires every time the total size is known, with no once-only latch, so
                        // each call to loadLanguages can report again.
                        AnalyticsReporter.reportEvent(reportCode, 8, contentLength,
                                AnalyticsEventBuilder.create().setRequestCode(1301).build());
                    }

                    @Override
                    public void onProgress(long currentProgress) {

                    }
                })
                .setCallback(new HttpCallback<BaseData<Response_1301>>() {
                    @Override
                    public void onPulled(@Nullable BaseData<Response_1301> ndData) {
                        if (ndData != null && ndData.StatusCode == BaseData.SUCCESS_CODE) {
                            // setValue must run on the main thread, so this line depends on the
                            // HTTP callback being delivered there.
                            getLanguageData().setValue(ndData.get());
                        }
                    }

                    @Override
                    public void onError(int code, @Nullable Throwable error) {
                        ToastHelper.enqueueShortText(ResourceUtils.getString(R.string.no_net_toast));
                    }
                }).get();
    }

    public MutableLiveData<Response_1301> getLanguageData() {
        return liveData;
    }
}
