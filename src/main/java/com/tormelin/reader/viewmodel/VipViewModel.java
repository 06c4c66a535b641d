/*
 * Loads three server responses into lazily created LiveData holders. Action 10301 with action=12
 * goes into getRewardLiveData, action 33001 into getVipInfoLiveData, and action 10301 without
 * extra parameters into getPayInfo. Each holder changes only on SUCCESS_CODE; other statuses leave
 * it as it was, and network errors show a toast. The reward path uses postValue while the other
 * two use setValue, so only the reward callback may run off the main thread.
 */
package com.tormelin.reader.viewmodel;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.fenberen.pay.base.R;
import com.tormelin.beandata.base.BaseData;
import com.tormelin.beandata.vip.Response_10301;
import com.tormelin.beandata.vip.Response_33001;
import com.tormelin.beandata.vip.UserInfo1;
import com.tormelin.commonlib.common.BaseViewModel;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.common.ToastHelper;
import com.tormelin.commonlib.net.ServerRequestParams;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;

public class VipViewModel extends BaseViewModel {
    private UserInfo1 userInfo;

    private MutableLiveData<Response_10301> rewardLiveData;

    private MutableLiveData<Response_33001> vipInfoLiveData;

    private MutableLiveData<Response_10301> payInfo;

    public MutableLiveData<Response_10301> getRewardLiveData() {
        if (rewardLiveData == null) {
            rewardLiveData = new MutableLiveData<>();
        }
        return rewardLiveData;
    }

    public MutableLiveData<Response_33001> getVipInfoLiveData() {
        if (vipInfoLiveData == null) {
            vipInfoLiveData = new MutableLiveData<>();
        }
        return vipInfoLiveData;
    }

    public void loadReward() {
        ServerRequestParams params = new ServerRequestParams();
        // The extra action=12 parameter is what separates this request from requestPayInfo, which
        // calls the same action 10301 without it.
        params.putParam("action", 12);
        String url = params.buildActionUrl(10301);
        HttpHelper.Companion.createHelper().newBuilder().setDataClass(Response_10301.class)
                .setUrl(url)
                .setTag(10301)
                .setConsiderNetwork(true)
                .setCallback(new HttpCallback<BaseData<Response_10301>>() {
                    @Override
                    public void onPulled(BaseData<Response_10301> ndData) {
                        if (ndData.StatusCode == BaseData.SUCCESS_CODE) {
                            // postValue hands the value to observers on the main thread even if
                            // this callback runs elsewhere.
                            getRewardLiveData().postValue(ndData.get());
                        }
                    }

                    @Override
                    public void onError(int code, @Nullable Throwable exception) {
                        ToastHelper.enqueueShortText(ResourceUtils.getString(R.string.no_net_toast));
                    }
                }).get();
    }


    public void loadVipInfo() {
        ServerRequestParams params = new ServerRequestParams();
        String url = params.buildActionUrl(33001);

        HttpHelper.Companion.createHelper().newBuilder().setDataClass(Response_33001.class)
                .setUrl(url)
                .setTag(33001)
                .setConsiderNetwork(true)
                .setCallback(new HttpCallback<BaseData<Response_33001>>() {
                    @Override
                    public void onPulled(BaseData<Response_33001> ndData) {
                        if (ndData.StatusCode == BaseData.SUCCESS_CODE) {
                            // setValue must be called on the main thread, so this relies on
                            // HttpHelper delivering onPulled there.
                            getVipInfoLiveData().setValue(ndData.get());
                        }
                    }

                    @Override
                    public void onError(int code, @Nullable Throwable exception) {
                        ToastHelper.enqueueShortText(ResourceUtils.getString(R.string.no_net_toast));
                    }
                }).get();
    }

    /** The VIP charge items (10301) that the pay pop-up offers. */
    public MutableLiveData<Response_10301> getPayInfo() {
        if (payInfo == null) {
            payInfo = new MutableLiveData<>();
        }
        return payInfo;
    }

    /**
     * Loads the VIP charge items (10301) into getPayInfo; each success posts a new value, so the
     * page opens its pay pop-up once per request.
     */
    public void requestPayInfo() {
        ServerRequestParams params = new ServerRequestParams();
        String url = params.buildActionUrl(10301);
        HttpHelper.Companion.createHelper().newBuilder().setDataClass(Response_10301.class)
                .setUrl(url)
                .setTag(10301)
                .setConsiderNetwork(true)
                .setCallback(new HttpCallback<BaseData<Response_10301>>() {
                    @Override
                    public void onPulled(BaseData<Response_10301> ndData) {
                        // A failed status leaves getPayInfo untouched, so no pay data arrives and
                        // no toast is shown.
                        if (ndData.StatusCode == BaseData.SUCCESS_CODE) {
                            getPayInfo().setValue(ndData.get());
                        }
                    }

                    @Override
                    public void onError(int code, @Nullable Throwable exception) {
                        ToastHelper.enqueueShortText(ResourceUtils.getString(R.string.no_net_toast));
                    }
                }).get();
    }

    public UserInfo1 getUserInfo() {
        return userInfo;
    }

}
