/*
 * Fetches the order list from server action 40062 and, when the reply has status 10000 and a
 * non-empty item list, hands that list to reportOrderEvents. That method sends action 40066 with
 * the list's lastSendOrderTime. Only after that request also succeeds does it log one purchase
 * analytics event per item. The captured response is the only data passed between the two
 * requests. If either request fails, the no-network toast is shown and nothing is logged.
 */
package com.tormelin.reader.pay;

import androidx.annotation.Nullable;

import com.fenberen.pay.base.R;
import com.tormelin.beandata.Response_40062;
import com.tormelin.beandata.Response_40062_OrderItem;
import com.tormelin.beandata.base.BaseData;
import com.tormelin.beandata.base.BaseResponse;
import com.tormelin.commonlib.analytics.AnalyticsManager;
import com.tormelin.commonlib.common.ResourceUtils;
import com.tormelin.commonlib.common.ToastHelper;
import com.tormelin.commonlib.net.ServerRequestParams;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.reader.ApplicationReader;

import java.util.HashMap;
import java.util.Map;

public class OrderSyncHelper {
    /**
     * Purchase events are logged inside this request's success callback. If it fails or returns a
     * status other than 10000, no event is logged for these items.
     */
    private static void reportOrderEvents(Response_40062 response) {
        ServerRequestParams body = new ServerRequestParams();
        body.putParam("LastSendOrderTime", response.lastSendOrderTime);
        String action =   body.buildActionUrl(40066);

        HttpHelper.Companion.createHelper().newBuilder().setDataClass(BaseResponse.class)
                .setConsiderNetwork(true).setUrl(action).setTag(40066).setCallback(new HttpCallback<BaseData<BaseResponse>>() {
                    @Override
                    public void onPulled(BaseData<BaseResponse> ndData) {
                        if (ndData == null || ndData.StatusCode != 10000) {
                            return;
                        }

                        if (response == null) {
                            return;
                        }

                        if (response.items == null) {
                            return;
                        }

                        // Each order item logs one event, always with currency USD and the price
                        // taken from itemcount; an item with itemcount 5 is logged with price "5".
                        for (Response_40062_OrderItem orderItem : response.items) {
                            Map<String, String> data = new HashMap<String, String>();
                            data.put("currency", "USD");
                            data.put("price", String.valueOf(orderItem.itemcount));
                            AnalyticsManager.getInstance().logEvent(ApplicationReader.appContext, "TYPE_PURCHASE", data);
                        }
                    }

                    @Override
                    public void onError(int statusCode, @Nullable Throwable t) {
                        // A failure of this second request also shows the no-network toast, even
                        // though the order list was already fetched.
                        ToastHelper.enqueueShortText(ResourceUtils.getString(R.string.no_net_toast));
                    }
                })
                .get();
    }

    /**
     * Public entry point that takes no arguments; its request URL is built from action 40062
     * alone.
     */
    public static void requestOrders() {
        ServerRequestParams body = new ServerRequestParams();
        String action =  body.buildActionUrl(40062);

        HttpHelper.Companion.createHelper().newBuilder().setDataClass(Response_40062.class)
                .setConsiderNetwork(true).setUrl(action).setTag(40062).setCallback(new HttpCallback<BaseData<Response_40062>>() {
                    @Override
                    public void onPulled(BaseData<Response_40062> ndData) {
                        if (ndData.StatusCode != 10000) {
                            return;
                        }

                        Response_40062 response = ndData.get();
                        if (response == null) {
                            return;
                        }

                        if (response.items == null) {
                           return;
                        }

                        // An empty list stops here, so the 40066 request is sent only when at
                        // least one order is to be reported.
                        if (response.items.size() == 0) {
                            return;
                        }

                        reportOrderEvents(response);
                    }

                    @Override
                    public void onError(int status, @Nullable Throwable t) {
                        ToastHelper.enqueueShortText(ResourceUtils.getString(R.string.no_net_toast));
                    }
                }).get();
    }
}
