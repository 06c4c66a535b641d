/*
 * Holds the state of the recharge and membership pay screens, loaded from four server actions into
 * LiveData, together with the charge item the user has chosen. `loadAfterDynamicKey` is the entry
 * point: it asks `PayManager` for a dynamic key and, once that succeeds, starts one of three loads
 * chosen by `startType`. It then asks a billing instance found through `ARouter` to consume
 * orders. `loadOrderInfo`, `loadVipInfo` and `loadCouponInfo` do nothing once their LiveData holds
 * a value, so the first successful result is kept for the life of the ViewModel. `loadChargeItems`
 * requests every time it is called. The selected items and in-progress flags are plain fields that
 * callers set.
 */
package com.tormelin.reader.pay.viewmodel;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fenberen.pay.base.IDynamicListener;
import com.fenberen.pay.base.IPayInstance;
import com.fenberen.pay.base.PayConstants;
import com.fenberen.pay.base.PayManager;
import com.fenberen.pay.base.R;
import com.tormelin.beandata.base.BaseData;
import com.tormelin.beandata.coupon.Action_500371;
import com.tormelin.beandata.pay.Response_1030;
import com.tormelin.beandata.pay.Response_3703;
import com.tormelin.beandata.vip.Response_10301;
import com.tormelin.commonlib.common.BaseViewModel;
import com.tormelin.commonlib.common.ToastHelper;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.net.ServerRequestParams;
import com.tormelin.commonlib.utils.LogUtils;
import com.tormelin.extend.HttpCallback;

import java.util.ArrayList;

public class PayViewModel extends BaseViewModel {
    // 用于存储 1030 返回数据
    private MutableLiveData<Response_1030> orderInfoData;
    // 获取 1030 数据，如果不存在则初始化
    public MutableLiveData<Response_1030> getOrderInfoData() {
        if (orderInfoData == null) {
            orderInfoData = new MutableLiveData<>();
        }
        return orderInfoData;
    }

    /**
     * Created on first access and filled from the `items` of the 3703 response, or set to null
     * when the request fails.
     */
    private MutableLiveData<ArrayList<Response_3703.ChargeItem_3703>> chargeItemList;

    // 用于存储剩余时间
    private MutableLiveData<Long> remainingTimeData = new MutableLiveData<>();

    // 用于存储 3703 返回数据
    private MutableLiveData<Response_3703> productInfoData = new MutableLiveData<>();

    public MutableLiveData<ArrayList<Response_3703.ChargeItem_3703>> getChargeItemList() {
        if (chargeItemList == null) {
            chargeItemList = new MutableLiveData<>();
        }
        return chargeItemList;
    }

    // 当前已选择的购买项
    private Response_1030.Response_1030_ChargeItem selectedChargeItem;

    public boolean payInProgress = false;

    /**
     * Stays null until a caller sets it; reloading the 1030 data does not clear it.
     */
    public Response_1030.Response_1030_ChargeItem getSelectedChargeItem() {
        return selectedChargeItem;
    }

    public void setSelectedChargeItem(Response_1030.Response_1030_ChargeItem selectedChargeItem) {
        this.selectedChargeItem = selectedChargeItem;
    }

    // ---------------------- 会员相关 -----------------------------
    // 用于存储会员信息
    private MutableLiveData<Response_10301> vipInfoData;

    // 用于获取会员信息
    public MutableLiveData<Response_10301> getVipInfoData() {
        if (vipInfoData == null) {
            vipInfoData = new MutableLiveData<>();
        }
        return vipInfoData;
    }

    /**
     * Membership counterpart of `selectedChargeItem`, also held only in memory and set by callers.
     */
    private Response_10301.Response_10301_ChargeItem selectedVipChargeItem;

    public boolean vipPayInProgress = false;

    public Response_10301.Response_10301_ChargeItem getSelectedVipChargeItem() {
        return selectedVipChargeItem;
    }

    public void setSelectedVipChargeItem(Response_10301.Response_10301_ChargeItem selectedChargeItem) {
        this.selectedVipChargeItem = selectedChargeItem;
    }

    public boolean hasCategoryList() {
        // Reads the list shared through the `PayManager` singleton; it answers true only when the
        // list is non-null and has at least one entry.
        return PayManager.getInstance().categoryList != null && !PayManager.getInstance().categoryList.isEmpty();
    }

    // ---------------------- 优惠券逻辑 --------------------------------------------
    private MutableLiveData<Action_500371> couponInfoData;

    public MutableLiveData<Action_500371> getCouponInfoData() {
        if (couponInfoData == null) {
            couponInfoData = new MutableLiveData<>();
        }
        return couponInfoData;
    }

    /**
     * 获取优惠券信息（500371），已有数据时不再请求
     */
    public void loadCouponInfo() {
        // The request is skipped only after a value has landed. `postValue` applies its value on
        // the main thread later, so two calls made close together can both send a request.
        if (getCouponInfoData().getValue() == null) {
            ServerRequestParams param = new ServerRequestParams();
            String url = param.buildActionUrl(500371);
            httpHelper.newBuilder().setDataClass(Action_500371.class).setUrl(url).setTag(500371).setCallback(new HttpCallback<BaseData<Action_500371>>() {
                @Override
                public void onPulled(BaseData<Action_500371> ndData) {
                    // Any other status leaves the value null, so the next call tries again.
                    if (ndData.StatusCode == 10000) {
                        getCouponInfoData().postValue(ndData.get());
                    }
                }

                @Override
                public void onError(int errCode, @Nullable Throwable throwable) {
                    ToastHelper.enqueueShortText(ResourceUtils.getString(R.string.no_net_toast));
                }
            }).get();
        }
    }

    /**
     * The value is in milliseconds: `loadChargeItems` posts `remainingTime * 1000L`, so 90 becomes
     * 90000. The `1000L` keeps the product in long arithmetic.
     */
    public MutableLiveData<Long> getRemainingTimeData() {
        return remainingTimeData;
    }

    public MutableLiveData<Response_3703> getProductInfoData() {
        return productInfoData;
    }

    /**
     * 加载 1030 数据，已有数据时不再请求
     */
    public void loadOrderInfo(String bookId, String pageSource) {
        // Uses the same cache rule as `loadCouponInfo`: a value that is already posted stops the
        // request, while a failed request leaves it null.
        if (getOrderInfoData().getValue() == null) {
            ServerRequestParams param = new ServerRequestParams();

            if (!TextUtils.isEmpty(bookId)) {
                // `pageSource` is sent only together with a non-empty `bookId`, and defaults to
                // "half" when it is empty.
                param.putParam("pageSource", TextUtils.isEmpty(pageSource) ? "half" : pageSource);
                param.putParam("bookId", bookId);
            }

            String url = param.buildActionUrl(1030);

            httpHelper.newBuilder().setDataClass(Response_1030.class).setUrl(url).setTag(1030).setCallback(new HttpCallback<BaseData<Response_1030>>() {
                @Override
                public void onPulled(BaseData<Response_1030> ndData) {
                    if (ndData.StatusCode == 10000) {
                        // Only the first element of `ResponseObject` is kept.
                        Response_1030 responseObj = ndData.ResponseObject.get(0);
                        getOrderInfoData().postValue(responseObj);
                    }
                }

                @Override
                public void onError(int errCode, @Nullable Throwable throwable) {
                    ToastHelper.enqueueShortText(ResourceUtils.getString(R.string.no_net_toast));
                }
            }).get();

        }
    }

    /**
     * Has no cache check, so every call issues a new request and replaces all three LiveData
     * values.
     */
    public void loadChargeItems(String bookId, String pageSource) {
        // 定义一个请求参数对象
        ServerRequestParams param = new ServerRequestParams();

        if (ResourceUtils.getBoolean(R.bool.use_google)) {
            // `payType` 2 is added only when the `use_google` boolean resource is true.
            // `productId` comes from an integer resource, and `paymt` is fixed at 4.
            param.putParam("payType", 2);
        }
        param.putParam("productId", ResourceUtils.getInteger(com.tormelin.share.R.integer.merchandise_id));
        param.putParam("paymt", 4);
        if (!TextUtils.isEmpty(bookId)) {
            param.putParam("pageSource", TextUtils.isEmpty(pageSource) ? "half" : pageSource);
            param.putParam("bookId", bookId);
        }

        String url = param.buildActionUrl(3703);

        httpHelper.newBuilder().setDataClass(Response_3703.class).setUrl(url).setTag(3703).setCallback(new HttpCallback<BaseData<Response_3703>>() {
            @Override
            public void onPulled(BaseData <Response_3703> ndData) {
                // The status code is not checked here: the branch depends only on whether `get()`
                // returned an object.
                Response_3703 responseObj = ndData.get();
                if (responseObj != null) {
                    // `remainingTimeData` is updated only on the non-null branch; a null response
                    // leaves the previous countdown in place.
                    getRemainingTimeData().postValue(responseObj.remainingTime * 1000L);
                    getChargeItemList().postValue(responseObj.items);
                    getProductInfoData().postValue(responseObj);
                } else {
                    getChargeItemList().postValue(null);
                    getProductInfoData().postValue(null);
                }
            }

            @Override
            public void onError(int errCode, @Nullable Throwable throwable) {
                ToastHelper.enqueueShortText(ResourceUtils.getString(R.string.no_net_toast));
                // Clears only the charge list; `productInfoData` and `remainingTimeData` keep
                // their earlier values on a network error.
                getChargeItemList().postValue(null);
            }
        }).get();
    }

    // 加载会员信息  10301
    public void loadVipInfo(String bookId, String pageSource) {
        // Uses the same cache rule as `loadOrderInfo`, applied to the membership data.
        if (getVipInfoData().getValue() == null) {
            ServerRequestParams param = new ServerRequestParams();

            if (!TextUtils.isEmpty(bookId)) {
                param.putParam("pageSource", TextUtils.isEmpty(pageSource) ? "half" : pageSource);
                param.putParam("bookId", bookId);
            }

            String url = param.buildActionUrl(10301);
            httpHelper.newBuilder().setDataClass(Response_10301.class).setUrl(url).setTag(10301).setCallback(new HttpCallback<BaseData<Response_10301>>() {
                @Override
                public void onPulled(BaseData<Response_10301> ndData) {
                    if (ndData.StatusCode == 10000) {
                        // Uses `setValue`, unlike the other loaders, so LiveData requires this
                        // callback to run on the main thread.
                        getVipInfoData().setValue(ndData.get());
                    }
                }

                @Override
                public void onError(int errCode, @Nullable Throwable throwable) {
                    ToastHelper.enqueueShortText(ResourceUtils.getString(R.string.no_net_toast));
                }
            }).get();
        }
    }

    // 获取动态密钥成功后按类型加载：0 充值项(3703)，1 为 1030，2 会员(10301)
    public void loadAfterDynamicKey(int startType, String from, String pageSource) {
        // Nothing is loaded until the key request succeeds; `onFail` is empty, so a failure loads
        // nothing and shows no toast.
        PayManager.getInstance().requestGetDynamicKey(PayConstants.MERCHANT_ID, new IDynamicListener() {
            @Override
            public void onSuccess() {
                // A `startType` outside 0 to 2 loads nothing, but the order consumption below
                // still runs.
                switch (startType) {
                    case 0:
                        // `from` is passed on as the `bookId` argument of each loader.
                        loadChargeItems(from, pageSource);
                        break;
                    case 1:
                        loadOrderInfo(from, pageSource);
                        break;
                    case 2:
                        loadVipInfo(from, pageSource);
                        break;
                }
                // This runs as soon as the chosen load has sent its request, without waiting for
                // the response. Only an object that is an `IPayInstance` gets `orderConsume()`,
                // and any `Throwable` is logged and swallowed so the load is unaffected.
                try {
                    Object instance = ARouter.getInstance().build("/cd_pay_play_billing/handle_init_and_commit").navigation();
                    if (instance instanceof IPayInstance) {
                        ((IPayInstance) instance).orderConsume();
                    }
                } catch (Throwable e) {
                    LogUtils.logException(e);
                }
            }

            @Override
            public void onFail() {
            }
        });
    }

    public void loadDefaultChargeItems(String from, String pageSource) {
        // Same as calling `loadAfterDynamicKey` with `startType` 0, which loads the charge items.
        loadAfterDynamicKey(0, from, pageSource);
    }
}
