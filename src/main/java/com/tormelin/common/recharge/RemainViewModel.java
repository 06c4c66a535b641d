/*
 * Requests a recharge-retention offer for action 3709 and posts the reply to remainLiveData for
 * observers. The book info from setBookInfo and the shopItemId stored by setPayParams shape the
 * request. The reply's paySource is copied into the public paySource field.
 */
package com.tormelin.common.recharge;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.tormelin.beandata.base.BaseData;
import com.tormelin.beandata.pay.Response_3709;
import com.tormelin.commonlib.R;
import com.tormelin.commonlib.common.BaseViewModel;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.common.ToastHelper;
import com.tormelin.commonlib.net.ServerRequestParams;
import com.tormelin.extend.HttpCallback;

public class RemainViewModel extends BaseViewModel {

    public MutableLiveData<Response_3709> remainLiveData = new MutableLiveData<>();

    public String money;
    public String couponId;
    public String itemId;
    public String shopItemId;
    public String payCode;
    public String paySource;

    private String bookId;
    private String pageSource;

    /**
     * Empty couponId and shopItemId are sent as "0". bookId and pageSource are sent only when a
     * book is set, with pageSource defaulting to "half". The money value comes from the argument,
     * not from the money field.
     */
    public void requestRemain(String rechangeMoney, String couponId) {
        ServerRequestParams requestParams = new ServerRequestParams();
        requestParams.putParam("couponId", TextUtils.isEmpty(couponId) ? "0" : couponId);
        requestParams.putParam("money", rechangeMoney);
        requestParams.putParam("shopItemId", !TextUtils.isEmpty(shopItemId) ? shopItemId : "0");
        if (!TextUtils.isEmpty(bookId)) {
            requestParams.putParam("bookId", bookId);
            requestParams.putParam("pageSource", TextUtils.isEmpty(pageSource) ? "half" : pageSource);
        }
        httpClient.newBuilder().setDataClass(Response_3709.class).setUrl(requestParams.buildActionUrl(3709)).setTag(3709).setForcePull(true).setCallback(new HttpCallback<BaseData<Response_3709>>() {
            @Override
            public void onPulled(BaseData<Response_3709> ndData) {
                // Only status 10000 posts a value, and that value can be null. Other status codes
                // are ignored without a toast, since the toast shows only from onError.
                if (ndData.StatusCode == 10000) {
                    remainLiveData.postValue(ndData.get());
                    if (ndData.get() != null) {
                        paySource = ndData.get().paySource;
                    }
                }
            }

            @Override
            public void onError(int errorCode, @Nullable Throwable throwable) {
                ToastHelper.enqueueShortText(ResourceUtils.getString(R.string.no_net_toast));
            }
        }).get();
    }

    /**
     * The values are only stored. shopItemId is the only one that requestRemain reads.
     */
    public void setPayParams(String money, String couponId, String itemId, String shopItemId, String payCode) {
        this.money = money;
        this.couponId = couponId;
        this.itemId = itemId;
        this.shopItemId = shopItemId;
        this.payCode = payCode;
    }

    public void setBookInfo(String bookId, String pageSource) {
        this.bookId = bookId;
        this.pageSource = pageSource;
    }

}
