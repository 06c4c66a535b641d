/*
 * Fetches the task data (action 33002) into a lazily created LiveData, and submits a task (action
 * 33003) with a config id and a book id. A successful submit calls loadTask again, so observers of
 * getTaskLiveData receive the refreshed data after each accepted submission.
 */
package com.tormelin.reader.viewmodel;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.fenberen.pay.base.R;
import com.tormelin.beandata.base.BaseData;
import com.tormelin.beandata.vip.Response_33002;
import com.tormelin.commonlib.common.BaseViewModel;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.common.ToastHelper;
import com.tormelin.commonlib.net.ServerRequestParams;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;

public class VipTaskViewModel extends BaseViewModel {
    private MutableLiveData<Response_33002> taskLiveData;

    public MutableLiveData<Response_33002> getTaskLiveData() {
        if (taskLiveData == null) {
            taskLiveData = new MutableLiveData<>();
        }
        return taskLiveData;
    }

    public void loadTask() {
        ServerRequestParams params = new ServerRequestParams();
        String url = params.buildActionUrl(33002);

        HttpHelper.Companion.createHelper().newBuilder().setDataClass(Response_33002.class)
                .setUrl(url)
                .setTag(33002)
                .setConsiderNetwork(true)
                .setCallback(new HttpCallback<BaseData<Response_33002>>() {
                    @Override
                    public void onPulled(BaseData<Response_33002> ndData) {
                        // Only a successful status updates the LiveData. A failed status is
                        // dropped silently, while network errors show a toast.
                        if (ndData.StatusCode == BaseData.SUCCESS_CODE) {
                            getTaskLiveData().setValue(ndData.get());
                        }
                    }

                    @Override
                    public void onError(int code, @Nullable Throwable exception) {
                        ToastHelper.enqueueShortText(ResourceUtils.getString(R.string.no_net_toast));
                    }
                }).get();
    }

    public void submitTask(String cfgId, String bookId) {
        ServerRequestParams params = new ServerRequestParams();
        params.putParam("CfgId", cfgId);
        params.putParam("BookId", bookId);
        // CfgId and BookId are sent as parameters of action 33003.
        String url = params.buildActionUrl(33003);

        // With Void as the data class, only the answer's status and description are used.
        HttpHelper.Companion.createHelper().newBuilder().setDataClass(Void.class)
                .setUrl(url)
                .setTag(33003)
                .setConsiderNetwork(true)
                .setCallback(new HttpCallback<BaseData<Void>>() {
                    @Override
                    public void onPulled(BaseData<Void> ndData) {
                        if (ndData.StatusCode == BaseData.SUCCESS_CODE) {
                            loadTask();
                        }
                        // The server description is shown on success and failure alike, after the
                        // reload has been started.
                        ToastHelper.enqueueShortText(ndData.Description);
                    }

                    @Override
                    public void onError(int code, @Nullable Throwable exception) {
                        ToastHelper.enqueueShortText(ResourceUtils.getString(R.string.no_net_toast));
                    }
                }).get();
    }
}
