/*
 * Sends a gift for a book to the server as action 400102, with bookid and giftId as parameters.
 * requestGift goes through the caller's HttpHelper and reports back through a BookListCallback.
 * requestGiftSync builds its own helper, marks the request as sync and returns the response to the
 * caller.
 */
package com.tormelin.reader.gift;

import androidx.annotation.Nullable;

import com.fenberen.pay.base.R;
import com.tormelin.beandata.base.BaseData;
import com.tormelin.beandata.gift.Response400102;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.common.ToastHelper;
import com.tormelin.commonlib.net.ServerRequestParams;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.reader.viewmodel.BookListCallback;

public class GiftSendHelper {

    public static void requestGift(long giftId,String bookId, HttpHelper call, BookListCallback callback) {
        // With no helper, nothing is sent and the callback is never called.
        if(call == null)
            return;
        ServerRequestParams serverRequestParams = new ServerRequestParams();
        serverRequestParams.putParam("bookid", bookId);
        serverRequestParams.putParam("giftId", giftId);
        String url = serverRequestParams.buildActionUrl(400102);
        call
                .newBuilder()
                .setDataClass(Response400102.class)
                .setUrl(url)
                .setTag(400102)
                .setCallback(new HttpCallback<BaseData<Response400102>>() {
                    @Override
                    public void onPulled(@Nullable BaseData<Response400102> ndData) {
                        // A null response counts as a failure and is reported with an empty
                        // message.
                        if (ndData == null) {
                            if (callback != null)
                                callback.onError("");
                            return;
                        }
                        // Only a success status reaches onSuccess, but the server's Description is
                        // shown as a toast for every non-null response, whether it succeeded or
                        // not.
                        if (ndData.StatusCode == BaseData.SUCCESS_CODE) {
                            if (callback != null)
                                callback.onSuccess(ndData.get());
                        }
                        ToastHelper.showShortText(ndData.Description);
                    }

                    @Override
                    public void onError(int errorCode, @Nullable Throwable t) {
                        // A transport failure shows the generic no-network toast, since there is
                        // no server message to show.
                        ToastHelper.showShortText(ResourceUtils.getString(R.string.no_net_toast));
                        if (callback != null)
                            callback.onError("");
                    }
                })
                .get();
    }

    /**
     * This variant shows no toast and has no callback, so the caller must check StatusCode itself.
     */
    public static BaseData<Response400102> requestGiftSync(long giftId,String bookId) {
        ServerRequestParams serverRequestParams = new ServerRequestParams();
        serverRequestParams.putParam("bookid", bookId);
        serverRequestParams.putParam("giftId", giftId);
        String url = serverRequestParams.buildActionUrl(400102);
        BaseData baseData = (BaseData) HttpHelper.Companion.createHelper()
                .newBuilder()
                .setDataClass(Response400102.class)
                .setUrl(url)
                .setTag(400102)
                .setSync(Boolean.TRUE)
                .get();
        return baseData;
    }
}
