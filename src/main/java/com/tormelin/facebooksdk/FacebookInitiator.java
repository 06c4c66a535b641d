/*
 * Connects the Facebook SDK to the app's analytics adapter: the constructor gives the SDK a small
 * bounded thread pool, and init sets the SDK flags and client token, activates app-event logging,
 * then raises the static HAS_INIT flag. logPurchase, the map form of logEvent, onEvent and
 * handleAppLink return at once until init has finished without throwing, so the order is
 * construct, init, then log. handleAppLink turns deferred app-link data into an AppLinkData2
 * tagged with the FACEBOOK ordinal of AdSdkType.
 */
package com.tormelin.facebooksdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tormelin.advertise.AdSdkType;
import com.tormelin.analytics.AnalyticsApiAdapter;
import com.tormelin.analytics.AnalyticsCallback;
import com.tormelin.analytics.AppLinkData2;
import com.tormelin.analytics.Analytics;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.applinks.AppLinkData;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.Currency;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import com.tormelin.commonlib.common.ActivityUtils;

public class FacebookInitiator extends AnalyticsApiAdapter {
    public static final String TAG = "FacebookInitiator";
    private static final int CPU_COUNT = 1;
    private static final int CORE_POOL_SIZE = 3;
    private static final int MAXIMUM_POOL_SIZE = 4;
    private static final int KEEP_ALIVE = 1;
    /**
     * Holds at most CORE_POOL_SIZE (3) waiting tasks: with three core threads busy, three more
     * tasks queue, the next one starts a fourth thread, and after that the executor drops the
     * oldest queued task to make room.
     */
    private static final BlockingQueue<Runnable> sPoolWorkQueue =
            new LinkedBlockingQueue<Runnable>(CORE_POOL_SIZE);

    /**
     * Becomes true only as the last step of init's try block, so a throw anywhere before it leaves
     * every logging path disabled.
     */
    private static boolean HAS_INIT = false;

    /**
     * 创建用于调用Facebook请求的线程池
     */
    private static final ThreadFactory sThreadFactory = new ThreadFactory() {
        private final AtomicInteger threadNumber = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "FacebookInitiatorWorkThread #" + threadNumber.getAndIncrement());
        }
    };

    public FacebookInitiator() {
        // Threads above the three core ones are retired after one idle second (KEEP_ALIVE).
        FacebookSdk.setExecutor(new ThreadPoolExecutor(
                CORE_POOL_SIZE,
                MAXIMUM_POOL_SIZE,
                KEEP_ALIVE,
                TimeUnit.SECONDS,
                sPoolWorkQueue,
                sThreadFactory,
                new ThreadPoolExecutor.DiscardOldestPolicy()
        ));
    }

    @Override
    public void init(Context context) {
        try {
            FacebookSdk.setIsDebugEnabled(false);
            FacebookSdk.setAutoLogAppEventsEnabled(true);
            FacebookSdk.setAdvertiserIDCollectionEnabled(true);

            // A null context throws at getApplicationContext and the catch swallows it, leaving
            // HAS_INIT false; a context that resolves to no Application leaves app null, which
            // skips activateApp but still sets HAS_INIT.
            Application app = null;
            if(context instanceof Application) {
                app = (Application) context;
            } else if(context.getApplicationContext() instanceof Application){
                app = (Application) context.getApplicationContext();
            }
            String clientToken = Analytics.getMetaData(app, "com.facebook.sdk.ClientToken", "fb");
            FacebookSdk.setClientToken(clientToken);

            if(app != null) {
                AppEventsLogger.activateApp(app);
            }

            HAS_INIT = true;
        } catch (Throwable ignored) {
        }
    }

    /**
     * 购买行为记录
     */
    public static void logPurchase(Activity activity, double price) {
        if(!HAS_INIT) {
            return;
        }

        logPurchase(activity, price, "USD");
    }

    /**
     * 购买行为记录
     */
    public static void logPurchase(Activity activity, double price, String currency) {
        if(!HAS_INIT) {
            return;
        }

        AppEventsLogger logger = AppEventsLogger.newLogger(activity);

        // new BigDecimal(double) keeps the exact binary value, so 0.1 arrives as
        // 0.1000000000000000055511151231257827021181583404541015625; Currency.getInstance throws
        // IllegalArgumentException for a code that is not ISO 4217, and nothing here catches it.
        logger.logPurchase(new BigDecimal(price), Currency.getInstance(currency));
    }

    @Override
    public void logEvent(Context context, String event, Map<String, String> map) {
        if(!HAS_INIT) {
            return;
        }

        // Only "TYPE_PURCHASE" produces a log entry; other event names are ignored, and a null
        // event throws from the string switch.
        switch (event) {
            case "TYPE_PURCHASE": {
                double value = 0;
                String valueStr = map.get("price");;
                // Double.valueOf throws NullPointerException for a missing "price" and
                // NumberFormatException for text like "abc"; both leave value at 0, so a
                // zero-value purchase is still logged, while "4.99" logs 4.99.
                try {
                    value = Double.valueOf(valueStr);
                } catch (NumberFormatException | NullPointerException e) {
                    e.printStackTrace();
                }

                String currency = map.get("currency");
                if (currency == null) {
                    currency = "USD";
                }

                AppEventsLogger logger = AppEventsLogger.newLogger(context);
                logger.logPurchase(new BigDecimal(value), Currency.getInstance(currency));
                break;
            }
            default:
        }
    }

    @Override
    public void logEvent(String event) {

    }

    @Override
    public void logEvent(String event, String value) {

    }

    @Override
    public void onEvent(Context context, String event, Bundle parameters) {
        if(!HAS_INIT) {
            return;
        }

        AppEventsLogger logger = AppEventsLogger.newLogger(context);

        logger.logEvent(event, parameters);
    }

    @Override
    public void onReceive(Context context, Intent intent) {

    }

    @Override
    public void handleAppLink(Context context, final AnalyticsCallback callback) {
        if(!HAS_INIT) {
            return;
        }

        // Without an Activity the callback is never invoked, so callers cannot count on a result.
        final Activity activity = ActivityUtils.getActivity(context);

        if(activity == null) {
            return;
        }

        // Held weakly so the pending fetch does not keep the activity alive.
        final WeakReference<Activity> activityRef = new WeakReference<>(activity);

        AppLinkData.fetchDeferredAppLinkData(activity, new AppLinkData.CompletionHandler(){
            @Override
            public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
                // With no deferred link the callback gets an AppLinkData2 carrying only sdkType,
                // called directly on the thread that delivered the result, not the UI thread.
                if(appLinkData == null) {
                    AppLinkData2 data = new AppLinkData2();
                    data.sdkType = AdSdkType.FACEBOOK.ordinal();
                    callback.onResult(data);
                    return;
                }

                final AppLinkData2 data = new AppLinkData2();
                data.sdkType = AdSdkType.FACEBOOK.ordinal();
                data.targetUrl = appLinkData.getTargetUri().toString();
                data.ref = appLinkData.getRef();
                data.bundle = appLinkData.getArgumentBundle();

                // A found link reaches the callback on the UI thread only if the activity has not
                // been collected by then; otherwise the callback never runs.
                if (activityRef != null && activityRef.get() != null) {
                    activityRef.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(data);
                        }
                    });
                }
            }
        });
    }
}
