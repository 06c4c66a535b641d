/*
 * Forwards AppsFlyer setup, lifecycle, deep-link and purchase calls to the AnalyticsAfService that
 * CDRouter supplies, looking it up again on each call rather than holding it. init just runs
 * start, which sets the dev key from the APPSFLYER_APP_KEY metadata before starting the service.
 * Deep-link results from the service are converted into AppLinkData2 for the caller's callback.
 * The two purchase event names become subscription or in-app purchase reports.
 */
package com.tormelin.analytics.appsflyer;

import android.content.Context;

import com.tormelin.advertise.AdSdkType;
import com.tormelin.analytics.AnalyticsApiAdapter;
import com.tormelin.analytics.Analytics;
import com.tormelin.analytics.AnalyticsCallback;
import com.tormelin.analytics.AppLinkData2;
import com.tormelin.component.core.CDRouter;
import com.tormelin.component.core.service.AnalyticsAfService;

import java.util.Map;

/**
 * Every call goes through the service from CDRouter.getAnalyticsAfService(); when that is null,
 * the call does nothing.
 */
public class AnalyticsAppsflyerImpl extends AnalyticsApiAdapter implements AppsflyerApi {
    @Override
    public void init(Context context) {
        start(context);
    }

    @Override
    public void start(Context context) {
        // The key is set on the service before start is called on it, so the service starts with
        // the key from metadata.
        String devKey = Analytics.getMetaData(context, "APPSFLYER_APP_KEY");
        AnalyticsAfService afService = CDRouter.getAnalyticsAfService();
        if (afService != null) {
            //设置参数
            afService.setDevKey(devKey);
            //开始监听
            afService.start(context);
        }
    }

    @Override
    public void stop(Context context) {
        AnalyticsAfService afService = CDRouter.getAnalyticsAfService();
        if (afService != null) {
            //停止监听
            afService.stop(context);
        }
    }

    @Override
    public void simulateActivitySwitch(Context context) {
        AnalyticsAfService afService = CDRouter.getAnalyticsAfService();
        if (afService != null) {
            // 模拟 Activity 进出
            afService.simulateActivitySwitch(context);
        }
    }

    @Override
    public void setDeepLinkListener(final AnalyticsCallback appLinkListener) {
        AnalyticsAfService afService = CDRouter.getAnalyticsAfService();
        if (afService != null) {

            // A null listener is passed to the service as null rather than wrapped, so the service
            // is left with no wrapper to call.
            if (appLinkListener == null) {
                afService.setDeepLinkListener(null);
            } else {
                afService.setDeepLinkListener(new AnalyticsAfService.DeepLinkListener() {
                    @Override
                    public void onDeepLink(AnalyticsAfService.DeepLinkData data) {
                        // A null result from the service is forwarded as a null result, so the
                        // callback must accept null; otherwise link and referrer are copied and
                        // tagged with the APPSFLYER sdk type ordinal.
                        if (data == null) {
                            appLinkListener.onResult(null);
                        } else {
                            AppLinkData2 appLinkData = new AppLinkData2();
                            appLinkData.link = data.link;
                            appLinkData.referrer = data.referrer;
                            appLinkData.sdkType = AdSdkType.APPSFLYER.ordinal();
                            appLinkListener.onResult(appLinkData);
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
        AnalyticsAfService afService = CDRouter.getAnalyticsAfService();
        // Without a service the event is dropped before its name is examined.
        if (afService == null) {
            return;
        }
        // Only the two purchase names lead to a report; any other name ends the call without one.
        switch (eventName) {
            case "TYPE_PURCHASE_SUBSCRIBE":
                String userId = paramsMap.get("userId");
                String name = paramsMap.get("name");
                String currency = paramsMap.get("currency");
                String price = paramsMap.get("price");
                String purchaseOriginJson = paramsMap.get("purchaseOriginJson");
                String signature = paramsMap.get("signature");

                float priceFloat = 0;
                try {
                    // A price such as "4.99" becomes 4.99f; a string that is not a valid number
                    // leaves 0, and the purchase is still reported.
                    priceFloat = Float.valueOf(price);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // Both subscriptions and in-app purchases pass an empty last argument.
                afService.logSubscriptionPurchase(context, currency, priceFloat, name, "");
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

                // In-app purchases carry the same currency, price and name as subscriptions but go
                // to logInAppPurchase.
                afService.logInAppPurchase(context, currency, priceFloat, name, "");
                break;
        }
    }
}
