package com.tormelin.analytics.appsflyer;

import android.content.Context;

import com.tormelin.advertise.AdSdkType;
import com.tormelin.analytics.AnalyticsApiAdapter;
import com.tormelin.analytics.f;
import com.tormelin.analytics.g;
import com.tormelin.c_2;
import com.tormelin.component.core.e;
import com.tormelin.component.core.service.AnalyticsAfService;

import java.util.Map;

/**
 * Every call goes through the service from e.b(); when that is null, the call does nothing.
 */
public class AnalyticsAppsflyerImpl extends AnalyticsApiAdapter implements a_2 {
    @Override
    public void init(Context context) {
        start(context);
    }

    @Override
    public void start(Context context) {
        // The dev key is passed to the service before listening starts.
        String devKey = c_2.a(context, "APPSFLYER_APP_KEY");
        AnalyticsAfService afService = e.b();
        if (afService != null) {
            //设置参数
            afService.a(devKey);
            //开始监听
            afService.a(context);
        }
    }

    @Override
    public void stop(Context context) {
        AnalyticsAfService afService = e.b();
        if (afService != null) {
            //停止监听
            afService.b(context);
        }
    }

    @Override
    public void simulateActivitySwitch(Context context) {
        AnalyticsAfService afService = e.b();
        if (afService != null) {
            // 模拟 Activity 进出
            afService.c(context);
        }
    }

    @Override
    public void setDeepLinkListener(final f appLinkListener) {
        AnalyticsAfService afService = e.b();
        if (afService != null) {

            // A null listener clears the one held by the service.
            if (appLinkListener == null) {
                afService.a((com.tormelin.component.core.service.a.a_2) null);
            } else {
                afService.a(new com.tormelin.component.core.service.a.a_2() {
                    @Override
                    public void a(com.tormelin.component.core.service.a.b data) {
                        if (data == null) {
                            // Null data is passed on as null, so the listener must accept it.
                            appLinkListener.a(null);
                        } else {
                            g appLinkData = new g();
                            appLinkData.b = data.b;
                            // Field names differ between the two types: data.a is copied to c and
                            // data.b to b.
                            appLinkData.c = data.a;
                            appLinkData.a = AdSdkType.APPSFLYER.ordinal();
                            appLinkListener.a(appLinkData);
                        }
                    }
                });
            }
        }
    }

    /**
     * @param context
     * @param eventName   "TYPE_PURCHASE_SUBSCRIBE"
     *                    "TYPE_PURCHASE_INAPP"
     *                    "IDENTITY_SUBSCRIBE"
     * @param paramsMap   参数
     */
    @Override
    public void logEvent(Context context, String eventName, Map<String, String> paramsMap) {
        AnalyticsAfService afService = e.b();
        if (afService == null) {
            return;
        }
        // eventName must not be null, because a switch on a null String throws
        // NullPointerException.
        switch (eventName) {
            case "TYPE_PURCHASE_SUBSCRIBE":
                String userId = paramsMap.get("userId");
                String name = paramsMap.get("name");
                String currency = paramsMap.get("currency");
                String price = paramsMap.get("price");
                String purchaseOriginJson = paramsMap.get("purchaseOriginJson");
                String signature = paramsMap.get("signature");

                // The price must be present, because Float.valueOf(null) throws
                // NullPointerException, which this catch does not take. Text that does not parse
                // sends 0.
                float priceFloat = 0;
                try {
                    priceFloat = Float.valueOf(price);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // Subscriptions use b(...) and in-app purchases use a(...); both pass an empty
                // last argument.
                afService.b(context, currency, priceFloat, name, "");
                break;
            case "IDENTITY_SUBSCRIBE":
                String subscriber_id = paramsMap.get("subscriber_id");
                break;
            case "TYPE_PURCHASE_INAPP":
                name = paramsMap.get("name");
                currency = paramsMap.get("currency");
                price = paramsMap.get("price");
                purchaseOriginJson = paramsMap.get("purchaseOriginJson");
                signature = paramsMap.get("signature");

                priceFloat = 0;
                try {
                    priceFloat = Float.valueOf(price);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                afService.a(context, currency, priceFloat, name, "");
                break;
        }
    }
}
