/*
 * Reports purchases and deep links to the Adjust SDK and broadcasts the Adjust device id to the
 * rest of the app. init reads the app and purchase-event tokens from metadata, starts Adjust in
 * the production environment and registers its listeners. The attribution listener and a delayed
 * read both feed postId, which broadcasts the id at most once. A received deep link is kept in
 * deepLinkRef until handleAppLink passes it on, and logEvent maps the two purchase event names
 * onto Adjust subscription or revenue tracking.
 */
package com.tormelin.analytics.adjust;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.AdjustPlayStoreSubscription;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnAttributionChangedListener;
import com.adjust.sdk.OnDeeplinkResponseListener;
import com.tormelin.advertise.AdSdkType;
import com.tormelin.common.ConfigKeys;
import com.tormelin.analytics.AnalyticsApiAdapter;
import com.tormelin.analytics.Analytics;
import com.tormelin.analytics.AnalyticsCallback;
import com.tormelin.analytics.AppLinkData2;

import java.util.Map;

public class AdjustAnalyticsImpl extends AnalyticsApiAdapter {

    private static final String TAG = "AdjustAnalyticsImpl";

    private Uri deepLinkRef;

    private String adjustPurchaseEventToken;

    /**
     * Set by the first broadcast so that later ids from attribution changes or the delayed read
     * are dropped; nothing resets it.
     */
    boolean hasPost = false;

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    @Override
    public void onEvent(Context context, String event, Bundle params) {
    }

    @Override
    public void init(final Context context) {
        String appToken = Analytics.getMetaData(context, "ADJUST_APP_ID");
        adjustPurchaseEventToken = Analytics.getMetaData(context, "ADJUST_PURCHASE_EVENT_TOKEN");

        AdjustConfig config = new AdjustConfig(context, appToken, AdjustConfig.ENVIRONMENT_PRODUCTION);
        config.setLogLevel(LogLevel.VERBOSE);    // enable all logs

        config.setOnDeeplinkResponseListener(new OnDeeplinkResponseListener() {
            @Override
            public boolean launchReceivedDeeplink(Uri uri) {
                // 收到DeepLink的处理
                deepLinkRef = uri;
                // Returning false stops the Adjust SDK from opening the link itself; the URI is
                // only stored for handleAppLink.
                return false;
            }
        });

        config.setOnAttributionChangedListener(new OnAttributionChangedListener() {
            @Override
            public void onAttributionChanged(AdjustAttribution attribution) {
                postId(context, attribution.adid);
            }
        });

        Adjust.onCreate(config);

        delayPostId(context);

        if (context.getApplicationContext() instanceof Application) {
            ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks());
        }
    }

    private void delayPostId(final Context context) {
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {
                try {
                    // 延迟5秒后再读取adid并广播
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Object obj) {
                super.onPostExecute(obj);
                // Runs on the main thread after the five-second wait; if Adjust has no adid yet,
                // postId ignores the null or empty value and only a later attribution change can
                // still send it.
                postId(context, Adjust.getAdid());
            }
        }.execute();
    }

    private void postId(Context context, String adid) {
        if (null != adid && !adid.equals("")) {
            if (hasPost) return;
            hasPost = true;
            // The broadcast action comes from ConfigKeys, and the id travels under the extra
            // KEY_ADJUST_ID.
            String action = ConfigKeys.getBroadcastAction(context);
            Intent intent = new Intent(action);
            intent.putExtra("KEY_ADJUST_ID", adid);
            context.sendBroadcast(intent);
        }
    }

    @Override
    public void logEvent(Context context, String eventName, Map<String, String> paramsMap) {
        // Event names other than the two purchase types are ignored.
        switch (eventName) {
            case "TYPE_PURCHASE_SUBSCRIBE":
                String userId = paramsMap.get("userId");
                String name = paramsMap.get("name");
                String currency = paramsMap.get("currency");
                String price = paramsMap.get("price");

                String purchaseOriginJson = paramsMap.get("purchaseOriginJson");
                String signature = paramsMap.get("signature");
                String gpOrderId = paramsMap.get("gpOrderId");
                String purchaseToken = paramsMap.get("purchaseToken");

                long priceLong = 0;
                try {
                    // The price must be a whole number: "499" gives 499, while "4.99" or a missing
                    // price throws and leaves 0, so the subscription is still tracked with a zero
                    // price.
                    priceLong = Long.valueOf(price);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                AdjustPlayStoreSubscription subscription = new AdjustPlayStoreSubscription(
                        priceLong,
                        currency,
                        name,       // SKU identifier.
                        gpOrderId,  // Order ID.
                        signature,  // Signature.
                        purchaseToken); // purchase Token.

                 // (optional) add a timestamp of purchase.
                subscription.setPurchaseTime(System.currentTimeMillis());

                Adjust.trackPlayStoreSubscription(subscription);
                break;
            case "TYPE_PURCHASE_INAPP":
                currency = paramsMap.get("currency");
                price = paramsMap.get("price");

                double priceDouble = 0;
                try {
                    // Unlike subscriptions, the price is parsed as a decimal, so "4.99" becomes
                    // 4.99; any parse failure, including a missing price, is caught and revenue 0
                    // is sent in the given currency.
                    priceDouble = Double.valueOf(price);
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                // Every in-app purchase uses the event token read from metadata in init, so init
                // must run first for the token to be set.
                AdjustEvent event = new AdjustEvent(adjustPurchaseEventToken);
                event.setRevenue(priceDouble, currency);

                Adjust.trackEvent(event);
                break;
        }
    }

    @Override
    public void logEvent(String eventName) {

    }

    @Override
    public void logEvent(String eventName, String paramsKey) {

    }

    @Override
    public void logEvent(String eventName, Map<String, String> paramsMap) {

    }


    @Override
    public void handleAppLink(Context context, AnalyticsCallback appLinkListener) {
        AppLinkData2 appLinkData = new AppLinkData2();
        // An absent link is reported as an empty string, and the stored link is cleared after the
        // callback so each deep link is handed out once.
        appLinkData.link = (deepLinkRef == null) ? "" : deepLinkRef.toString();
        appLinkData.sdkType = AdSdkType.SDK_104.ordinal();
        appLinkListener.onResult(appLinkData);
        deepLinkRef = null;
    }

}
