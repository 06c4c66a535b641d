/*
 * Connects the app's analytics adapter to the Kochava Tracker SDK. init has to run before the
 * other methods, because it configures Tracker with the app GUID read through
 * Analytics.getMetaData. requestInstallRefer hands the attribution string to its callback either
 * at once or after background polling, and both paths end in callBack, which wraps the string in
 * an AppLinkData2. The logEvent overloads turn identity and purchase type strings into Tracker
 * identity links or events, and onReceive forwards broadcasts to the SDK's ReferralReceiver.
 */
package com.tormelin.analytics.kochava;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.tormelin.advertise.AdSdkType;
import com.tormelin.analytics.AnalyticsApiAdapter;
import com.tormelin.analytics.Analytics;
import com.tormelin.analytics.AnalyticsCallback;
import com.tormelin.analytics.AppLinkData2;
import com.kochava.base.AttributionUpdateListener;
import com.kochava.base.ReferralReceiver;
import com.kochava.base.Tracker;

import java.util.Map;

public class KochavaAnalyticsImpl extends AnalyticsApiAdapter {

    /**
     * Stripped from the front of the configured id in init, so "kochava_42" is stored as "42"; an
     * id without this prefix is kept unchanged.
     */
    private static final String USER_ID_PREFIX = "kochava_";
    private String appGuid;
    private String userid;

    @Override
    public void init(Context context) {
        // The application context is used so that the Tracker configuration does not keep the
        // caller's Activity reachable.
        context = context.getApplicationContext();

        appGuid = Analytics.getMetaData(context, "KOCHAVA_APP_GUID");
        userid = Analytics.getMetaData(context, "KOCHAVA_ID");

        // The null check guards startsWith and substring; startsWith is case-sensitive, so
        // "Kochava_42" keeps its prefix.
        if (userid != null && userid.startsWith(USER_ID_PREFIX)) {
            userid = userid.substring(USER_ID_PREFIX.length());
        }

        // Each attribution update is logged together with what Tracker currently reports as the
        // attribution.
        Tracker.configure(new Tracker.Configuration(context.getApplicationContext())
            .setAttributionUpdateListener(new AttributionUpdateListener() {
                @Override
                public void onAttributionUpdated(String attribution) {
                    Log.e("kochava_", "s:" + attribution + ",attr:" + Tracker.getAttribution());
                }
            }).setAppGuid(appGuid).setLogLevel(4)
        );
    }

    @Override
    public void requestInstallRefer(final AnalyticsCallback callback) {
        // With no callback there is nothing to deliver to, so Tracker is not queried at all.
        if (callback == null) {
            return;
        }
        // The value is trimmed before the empty comparison, so a whitespace-only attribution
        // counts as missing and takes the polling path.
        String attribute = Tracker.getAttribution();
        if (attribute != null && !attribute.trim().equalsIgnoreCase("")) {
            // 有数据
            callBack(attribute, callback);
        }
        else {
            // 没数据：后台轮询，最多 30 次，每次间隔 1 秒
            new AsyncTask() {
                // Runs on a background thread; the raw AsyncTask passes an Object array, which is
                // cast to Void[] for loadAttribution.
                protected Object doInBackground(Object[] params) {
                    return loadAttribution((Void[]) params);
                }

                // AsyncTask calls this on the main thread, so the callback receives the result
                // there; a cancelled task goes to onCancelled instead and never reaches the
                // callback.
                protected void onPostExecute(Object result) {
                    onAttributionLoaded((String) result);
                }

                // Trace: index runs from 0 to 29 with one Tracker read per pass, so there are at
                // most 30 reads. If the third read is non-blank the method returns after two
                // sleeps, about 2 s; if every read stays blank it returns "" after about 30 s.
                protected String loadAttribution(Void... params) {
                    String attr = "";
                    int index = 0;
                    do {
                        attr = Tracker.getAttribution();
                        if (attr != null && !attr.trim()
                            .equalsIgnoreCase("")) {
                            return attr;
                        }

                        // Checked after a failed read and before sleeping, so a cancel stops the
                        // loop within about one second and it returns "".
                        if (isCancelled()) {
                            break;
                        }

                        // An interrupt only cuts the current wait short; the loop still goes on to
                        // the next read.
                        try {
                            Thread.sleep(1000L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } while (++index < 30);

                    return "";
                }

                protected void onAttributionLoaded(String attribution) {
                    callBack(attribution, callback);
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }
    }

    /**
     * The result is tagged with the KOCHAVA ordinal. attribution may be "".
     */
    private void callBack(String attribution, AnalyticsCallback callback) {
        AppLinkData2 data = new AppLinkData2();
        // The ordinal follows AdSdkType's declaration order, so reordering that enum changes the
        // value the callback receives.
        data.sdkType = AdSdkType.KOCHAVA.ordinal();
        data.referrer = attribution;
        callback.onResult(data);
    }


    @Override
    public void logEvent(String eventId) {
    }

    @Override
    public void logEvent(String type, String content) {
        // Only "IdentityLink" is handled; any other type falls through the switch and nothing is
        // sent.
        switch (type) {
            case "IdentityLink":
                // 统一用户id
                try {
                    // Fields are comma-separated: "u7,mail,dev1" sets all three keys, "u7,mail"
                    // sets the first two, and a single field sets nothing. Anything past the third
                    // field is ignored, and any Throwable, including the one from split on null
                    // content, is only printed.
                    String[] parts = content.split(",");
                    if (parts.length > 2) {
                        Tracker.setIdentityLink(
                            new Tracker.IdentityLink().add("User ID", parts[0])
                                .add("Login", parts[1])
                                .add("deviceId", parts[2])
                        );
                    }
                    else if (parts.length > 1) {
                        Tracker.setIdentityLink(
                            new Tracker.IdentityLink().add("User ID", parts[0])
                                .add("Login", parts[1])
                        );
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                break;
        }
    }

    @Override
    public void logEvent(Context context, String type, Map<String, String> map) {
        // Each case reads its values from map by fixed keys; an unknown type sends nothing.
        switch (type) {
            case "IDENTITY_SUBSCRIBE":
                // 会员订阅用户id
                String subscriber_id = map.get("subscriber_id");
                // The subscriber id is passed on exactly as read, even when the key is absent from
                // map.
                Tracker.setIdentityLink(
                    new Tracker.IdentityLink().add("Subscriber ID", subscriber_id)
                );
                break;
            case "TYPE_PURCHASE_SUBSCRIBE": {
                // 订阅类商品付费事件
                String userId = map.get("userId");
                String name = map.get("name");
                String currency = map.get("currency");
                String price = map.get("price");
                String purchaseOriginJson = map.get("purchaseOriginJson");
                String signature = map.get("signature");

                // A price that is not a number leaves priceV at 0, so "4.99" sends 4.99 but "abc"
                // sends 0, and the event still goes out.
                double priceV = 0;
                try {
                    priceV = Double.valueOf(price);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                // Subscription purchases are sent as event type 19 with the user id, the price and
                // currency, and the Play receipt JSON with its signature.
                Tracker.sendEvent(
                    new Tracker.Event(19)
                        .setPrice(priceV)
                        .setCurrency(currency)
                        .setName(name)
                        .setUserId(userId)
                        .setGooglePlayReceipt(purchaseOriginJson, signature)
                );
            }
            break;

            // Same as the subscription case except that it uses event type 6 and sends no user id.
            case "TYPE_PURCHASE_INAPP": {
                // 非订阅类商品付费事件
                String name = map.get("name");
                String currency = map.get("currency");
                String price = map.get("price");
                String purchaseOriginJson = map.get("purchaseOriginJson");
                String signature = map.get("signature");

                double priceV = 0;
                try {
                    priceV = Double.valueOf(price);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                Tracker.sendEvent(
                    new Tracker.Event(6)
                        .setPrice(priceV)
                        .setName(name)
                        .setCurrency(currency)
                        .setGooglePlayReceipt(purchaseOriginJson, signature)
                );
            }
            break;
        }
    }

    @Override
    public void onEvent(Context context, String eventId, Bundle parameters) {

    }

    @Override
    public void handleAppLink(Context context, AnalyticsCallback callback) {

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A new ReferralReceiver is created for each broadcast, so no receiver instance is reused
        // between calls.
        new ReferralReceiver().onReceive(context, intent);
    }
}
