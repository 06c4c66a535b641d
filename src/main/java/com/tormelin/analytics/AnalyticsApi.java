/*
 * Declares the analytics module contract: setup through preInit and init, activity lifecycle
 * hooks, install-referrer and app-link requests answered through AnalyticsCallback, several
 * logEvent overloads, onEvent with a Bundle, broadcast intents through onReceive, and a
 * remote-config request.
 */
package com.tormelin.analytics;

import com.tormelin.common.AdvertiseCallbacks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.Map;


public interface AnalyticsApi extends ModuleApi {
    /**
     * AnalyticsImpl.logEvent(key, value) treats this key as an identity link.
     */
    String EVENT_IDENTITYLINK = "IdentityLink";

    void init(Context context);

    void preInit(Context context);

    void oncCreate(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onDestroy(Activity activity);

    void requestInstallRefer(AnalyticsCallback callback);

    void handleAppLink(Context context, AnalyticsCallback callback);

    void logEvent(String eventId);

    void logEvent(String eventId, Map<String, String> map);

    void logEvent(Context context, String eventId, Map<String, String> map);

    void logEvent(String key, String value);

    void onEvent(Context context, String eventId, Bundle parameters);

    void onReceive(Context context, Intent intent);

    void requestRemoteConfig(AdvertiseCallbacks configCallbacks);
}
