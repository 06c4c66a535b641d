package com.tormelin.analytics.appsflyer;

import android.content.Context;

import com.tormelin.analytics.AnalyticsCallback;

/**
 * What the AppsFlyer sender adds to a sender: starting and stopping the tracking, an activity
 * switch, and the listener for deep links it finds.
 */
public interface AppsflyerApi {
    void start(Context context);

    void stop(Context context);

    void simulateActivitySwitch(Context context);

    void setDeepLinkListener(AnalyticsCallback appLinkListener);
}
