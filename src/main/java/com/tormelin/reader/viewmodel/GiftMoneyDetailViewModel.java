/*
 * Fetches the gift-money detail (action 10005) and publishes it through a lazily created LiveData.
 * Callers observe getResponseLiveData and trigger loadDetail.
 */
package com.tormelin.reader.viewmodel;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.fenberen.pay.base.R;
import com.tormelin.beandata.base.BaseData;
import com.tormelin.beandata.sign.Response_10005;
import com.tormelin.commonlib.common.BaseViewModel;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.common.ToastHelper;
import com.tormelin.commonlib.net.ServerRequestParams;
import com.tormelin.extend.HttpCallback;

public class GiftMoneyDetailViewModel extends BaseViewModel {
    private MutableLiveData<Response_10005> responseLiveData;

    public MutableLiveData<Response_10005> getResponseLiveData() {
        if (responseLiveData == null) {
            responseLiveData = new MutableLiveData<>();
        }
        return responseLiveData;
    }

    public void loadDetail() {
        ServerRequestParams params = new ServerRequestParams();
        String actionUrl = params.buildActionUrl(10005);
        httpHelper.newBuilder().setDataClass(Response_10005.class)
                .setUrl(actionUrl)
                .setTag(10005)
                .setForcePull(true)
                .setCallback(new HttpCallback<BaseData<Response_10005>>() {
                    @Override
                    public void onPulled(BaseData<Response_10005> ndData) {
                        // There is no status check: any non-null payload is published. A null
                        // envelope or payload keeps the previous value, and transport errors only
                        // show a toast.
                        if (ndData != null) {
                            Response_10005 data = ndData.get();
                            if (data != null) {
                                getResponseLiveData().setValue(data);
                            }
                        }
                    }

                    @Override
                    public void onError(int code, @Nullable Throwable throwable) {
                        ToastHelper.enqueueShortText(ResourceUtils.getString(R.string.no_net_toast));
                    }
                })
                .get();
    }
}
