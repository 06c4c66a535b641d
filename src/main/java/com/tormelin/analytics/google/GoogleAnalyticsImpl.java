/*
 * Adapts Google Analytics and the Play install referrer service to the shared analytics adapter.
 * init must run first: it gets the GoogleAnalytics instance, builds the shared tracker from the
 * GOOGLE_TRACKER_ID manifest meta-data and creates the referrer client. logEvent(String) sends
 * each name as a screen view. requestInstallRefer stores the callback, connects to the referrer
 * service and turns a non-empty referrer into a URL string through ReferrerUrlBuilder. That string
 * is delivered once per instance through handleCallback, which the hasNotified flag guards.
 */
package com.tormelin.analytics.google;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.tormelin.advertise.AdSdkType;
import com.tormelin.analytics.AnalyticsApiAdapter;
import com.tormelin.analytics.AnalyticsCallback;
import com.tormelin.analytics.AppLinkData2;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.Map;

public class GoogleAnalyticsImpl extends AnalyticsApiAdapter {

    private InstallReferrerClient referrerClient;
    /**
     * Set after the first successful delivery and never cleared, so each instance reports a
     * referrer at most once.
     */
    private boolean hasNotified;
    /**
     * Filled only by the referrer listener; handleCallback needs it non-empty before it delivers
     * anything.
     */
    private String rawReferrerUrl;
    private AnalyticsCallback callBack;
    private static final String GOOGLE_TRACKER_ID = "GOOGLE_TRACKER_ID";
    /**
     * These are static, so every instance shares one GoogleAnalytics handle and one tracker.
     */
    private static GoogleAnalytics sAnalytics;
    private static Tracker sTracker;

    /**
     * Depends on init having set sAnalytics. Once a tracker exists, later ids are ignored and the
     * first tracker is returned.
     */
    public synchronized Tracker getDefaultTracker(String trackerId) {
        if (sTracker == null) {
            sTracker = sAnalytics.newTracker(trackerId);
        }

        return sTracker;
    }

    public boolean handleCallback() {
        // Delivery needs three things: a referrer, no earlier delivery and a registered callback.
        // The result is true only when it delivers now.
        if (!TextUtils.isEmpty(rawReferrerUrl) && !hasNotified && callBack != null) {
            AppLinkData2 data = new AppLinkData2();
            data.sdkType = AdSdkType.GOOGLE.ordinal();
            // The same referrer string fills both link and rawLink.
            data.link = data.rawLink = rawReferrerUrl;
            callBack.onResult(data);
            hasNotified = true;
            return true;
        }
        return false;
    }



    @Override
    public void init(Context context) {
        sAnalytics = GoogleAnalytics.getInstance(context);

        try {
            // The tracker id comes from the manifest application meta-data under
            // GOOGLE_TRACKER_ID. If the package lookup fails, the tracker is left unset.
            ApplicationInfo ai = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            String myTrackingId = (String) bundle.get(GOOGLE_TRACKER_ID);
            sTracker = getDefaultTracker(myTrackingId);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // requestInstallRefer uses this client, so it needs init to have run.
        referrerClient = InstallReferrerClient.newBuilder(context).build();
    }

    @Override
    public void logEvent(String eventName) {
        // Does nothing until init has created a tracker. The "Screen~" prefix is added to every
        // event name.
        if (sTracker != null) {
            sTracker.setScreenName("Screen~" + eventName);
            sTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    @Override
    public void logEvent(String key, String value) {

    }

    @Override
    public void logEvent(String eventId, Map<String, String> map) {

    }

    @Override
    public void onReceive(Context context, Intent intent) {

    }

    @Override
    public void onEvent(Context context, String eventName, Bundle params) {

    }

    @Override
    public void requestInstallRefer(AnalyticsCallback callBack) {
        // A later call replaces the stored callback, and any pending referrer result goes to the
        // newest one.
        this.callBack = callBack;

        // A referrer that is already known is delivered at once, and no connection is made when it
        // was delivered before.
        if (!this.handleCallback() && !hasNotified) {
            referrerClient.startConnection(new InstallReferrerStateListener() {
                @Override
                public void onInstallReferrerSetupFinished(int responseCode) {
                    // Only the OK response reads the referrer. Every response code, including OK,
                    // then reaches endConnection.
                    switch (responseCode) {

                        case InstallReferrerClient.InstallReferrerResponse.OK:
                            // Rechecks the flag, since a delivery may have happened while the
                            // connection was being set up.
                            if (hasNotified) break;

                            try {
                                ReferrerDetails response = referrerClient.getInstallReferrer();
                                String referrerUrl = response.getInstallReferrer();
                                long referrerClickTime = response.getReferrerClickTimestampSeconds();
                                long appInstallTime = response.getInstallBeginTimestampSeconds();
                                long referrerClickTimeServer = response.getReferrerClickTimestampServerSeconds();
                                long appInstallTimeServer = response.getInstallBeginTimestampServerSeconds();
                                boolean instantExperienceLaunched = response.getGooglePlayInstantParam();
                                String installVersion = response.getInstallVersion();
                                // An empty referrer leaves rawReferrerUrl unset, so no callback
                                // fires for it.
                                if (!TextUtils.isEmpty(referrerUrl)) {
                                    ReferrerUrlBuilder builder = new ReferrerUrlBuilder(referrerUrl, referrerClickTime, appInstallTime, referrerClickTimeServer, appInstallTimeServer, installVersion, instantExperienceLaunched, "googlePlayStoreApi");
                                    rawReferrerUrl = builder.build();
                                    handleCallback();
                                }
                            } catch (Exception t) {
                                t.printStackTrace();
                            }

                            break;
                    }
                    // Closes the connection after each setup result so the client is not kept
                    // bound.
                    referrerClient.endConnection();
                }

                @Override
                public void onInstallReferrerServiceDisconnected() {
                }
            });
        }
    }
}
