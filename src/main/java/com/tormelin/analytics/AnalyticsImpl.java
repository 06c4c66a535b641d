/*
 * Sends app events to Firebase Analytics, sets the Crashlytics user id from an identity-link
 * event, and turns Firebase dynamic links into AppLinkData2 results for a callback. init must run
 * first: until it creates the FirebaseAnalytics instance, every Firebase Analytics event is
 * dropped without error. Lifecycle, install-referrer and remote-config calls are not overridden,
 * so they go through the adapter to the dispatcher. logEvent(eventId, map) is replaced here, so
 * map events reach Firebase directly.
 */
package com.tormelin.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.tormelin.advertise.AdSdkType;
import com.tormelin.common.ConfigKeys;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

import java.lang.ref.WeakReference;
import java.util.Map;

import com.tormelin.commonlib.common.ActivityUtils;
public class AnalyticsImpl extends AnalyticsApiAdapter {

    private String TAG = "firebase_analytics";
    /**
     * Stays null until init runs, and each logging method checks it, so calls made earlier are
     * ignored instead of failing.
     */
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void handleAppLink(Context context, AnalyticsCallback callback) {
        // Without a callback there is nothing to report, so no link lookup is started.
        if (callback == null)
            return;
        Activity activity = ActivityUtils.getActivity(context);
        // When no Activity is found for the context, no lookup starts and the callback is never
        // called.
        if (activity != null) {
            // The weak reference lets the activity be collected while the lookup is pending.
            final WeakReference<Activity> activityRef = new WeakReference<>(activity);
            FirebaseDynamicLinks.getInstance()
                    .getDynamicLink(activity.getIntent())
                    .addOnSuccessListener(new OnSuccessListener<PendingDynamicLinkData>() {
                        @Override
                        public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                            // A null result means the intent carried no dynamic link.
                            if (pendingDynamicLinkData != null) {
                                final AppLinkData2 appLinkData = new AppLinkData2();
                                appLinkData.sdkType = AdSdkType.ADMOB.ordinal();
                                Uri deepLink = pendingDynamicLinkData.getLink();
                                appLinkData.link = deepLink.toString();
                                appLinkData.clickTimestamp = pendingDynamicLinkData.getClickTimestamp();
                                appLinkData.minimumAppVersion = pendingDynamicLinkData.getMinimumAppVersion();
                                // A found link is delivered on the UI thread only while the
                                // activity is still alive; if the activity is gone, the callback
                                // is not called at all.
                                if (activityRef != null && activityRef.get() != null) {
                                    activityRef.get().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            callback.onResult(appLinkData);
                                        }
                                    });
                                }
                            } else {
                                // With no link, the callback still gets a result that carries only
                                // the sdk type, and it is called directly rather than posted to
                                // the UI thread.
                                final AppLinkData2 appLinkData = new AppLinkData2();
                                appLinkData.sdkType = AdSdkType.ADMOB.ordinal();
                                callback.onResult(appLinkData);
                            }
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            // A failed lookup is reported the same way as no link, so callers
                            // cannot tell the two apart.
                            final AppLinkData2 appLinkData = new AppLinkData2();
                            appLinkData.sdkType = AdSdkType.ADMOB.ordinal();
                            callback.onResult(appLinkData);
                        }
                    });
        }
    }

    @Override
    public void init(Context context) {
        // FirebaseApp is initialised on every call, but the analytics instance is created only
        // once.
        FirebaseApp.initializeApp(context);
        if (mFirebaseAnalytics == null) {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        }
    }

    @Override
    public void logEvent(String eventId) {
        // Only these four event names are forwarded, with no parameters; any other name is
        // ignored.
        switch (eventId) {
            case "UnlockChapters":
                if (mFirebaseAnalytics != null) {
                    mFirebaseAnalytics.logEvent(eventId, null);
                }
                break;
            case "AddToBookshelf":
                if (mFirebaseAnalytics != null) {
                    mFirebaseAnalytics.logEvent(eventId, null);
                }
                break;
            case "ChapterCountSix":
                if (mFirebaseAnalytics != null) {
                    mFirebaseAnalytics.logEvent(eventId, null);
                }
                break;
            case "ClickNewRechargeItem":
                if (mFirebaseAnalytics != null) {
                    mFirebaseAnalytics.logEvent(eventId, null);
                }
                break;
        }
    }

    @Override
    public void onEvent(Context context, final String eventId, final Bundle extras) {
        if (eventId == null)
            return;
        // In debug builds each event is shown as a toast, posted to the main looper so it appears
        // on the main thread whatever thread calls onEvent, and is also printed with a stack trace
        // of the caller.
        if (ConfigKeys.DEBUG) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                public void run() {
                    Toast.makeText(context,
                            "eventId:" + eventId + "," + (extras == null ? "" : extras.toString()),
                            Toast.LENGTH_SHORT).show();
                }
            });
            new Exception(eventId + "===" + (extras == null ? "" : extras.toString())).printStackTrace();
        }
        // Only ids that start with admob_ reach Firebase: for example, admob_click is logged with
        // its extras, while banner_click is not.
        if (eventId.startsWith("admob_")) {
            if (mFirebaseAnalytics != null) {
                mFirebaseAnalytics.logEvent(eventId, extras);
            }
        }
    }

    @Override
    public void logEvent(String key, String value) {
        // Every key-value pair is logged as a select_content event, with the key as item id, the
        // value as item name and a fixed content type of image.
        Bundle bundle = new Bundle();

        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, key);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, value);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "image");

        if (mFirebaseAnalytics != null) {
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        }

        // For the identity-link key, the value must have exactly three comma-separated parts, and
        // the first becomes the Crashlytics user id: "u1,x,y" sets u1, while "u1,x" or "u1,x,"
        // sets nothing, because split drops the trailing empty part. Any exception, such as one
        // from a null value, is swallowed.
        if (AnalyticsApi.EVENT_IDENTITYLINK.equals(key)) {
            try {
                String[] infos = value.split(",");
                String bid = null;
                if (infos.length == 3)
                    bid = infos[0];
                if (bid != null) {
                    FirebaseCrashlytics.getInstance().setUserId(bid);
                }
            } catch (Throwable ignore) {
                // ignore
            }
        }
    }

    @Override
    public void logEvent(String eventId, Map<String, String> map) {
        // Each map entry becomes a string parameter in the bundle, and this override bypasses the
        // adapter's forwarding to the three-argument logEvent.
        if (mFirebaseAnalytics != null) {
            Bundle bundle = new Bundle();
            for (String key : map.keySet()) {
                bundle.putString(key, map.get(key));
            }
            mFirebaseAnalytics.logEvent(eventId, bundle);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {

    }
}
