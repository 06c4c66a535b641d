/*
 * Fetches the splash ad from action 1035 with AdType 4 and publishes it on splashLiveData. Null is
 * published when the use_google flag is set or the server status is not success, so observers read
 * null as "no ad". A network error only shows a toast and publishes nothing.
 */
package com.tormelin.reader.viewmodel;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.fenberen.pay.base.R;
import com.tormelin.beandata.base.BaseData;
import com.tormelin.commonlib.common.BaseViewModel;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.common.ToastHelper;
import com.tormelin.commonlib.net.ServerRequestParams;
import com.tormelin.extend.HttpCallback;
import com.tormelin.reader.net.json.Response_1035;

public class SplashViewModel extends BaseViewModel {
    private MutableLiveData<Response_1035> splashLiveData;

    public MutableLiveData<Response_1035> getSplashLiveData() {
        if (null == splashLiveData) {
            splashLiveData = new MutableLiveData<>();
        }
        return splashLiveData;
    }

    /**
     * When the use_google resource is true, no request is made and null is published straight
     * away.
     */
    public void loadSplashAd() {
        if (ResourceUtils.getBoolean(R.bool.use_google)) {
            getSplashLiveData().setValue(null);
            return;
        }
        ServerRequestParams params = new ServerRequestParams();
        params.putParam("AdType", 4);
        String url = params.buildActionUrl(1035);
        netManager.newBuilder()
                .setDataClass(Response_1035.class)
                .setUrl(url)
                .setTag(1035)
                .setConsiderNetwork(true)
                .setCallback(new HttpCallback<BaseData<Response_1035>>() {
                    @Override
                    public void onPulled(BaseData<Response_1035> ndData) {
                        if (ndData.StatusCode == BaseData.SUCCESS_CODE) {
                            // Publishes only the first response object.
                            getSplashLiveData().setValue(ndData.ResponseObject.get(0));
                        } else {
                            getSplashLiveData().setValue(null);
                        }
                    }

                    @Override
                    public void onError(int code, @Nullable Throwable t) {
                        // No value is set here, so an observer waiting for the splash result
                        // receives nothing after a network failure.
                        ToastHelper.enqueueShortText(ResourceUtils.getString(R.string.no_net_toast));
                    }
                }).get();
    }
}
