/*
 * Gives every analytics method a default, so a subclass overrides only what it needs. preInit, the
 * lifecycle hooks, the install-referrer request and the remote-config request pass this object to
 * the matching static method of AnalyticsApiDispatcher. init, handleAppLink, onEvent, onReceive
 * and the other logEvent overloads do nothing.
 */
package com.tormelin.analytics;

import com.tormelin.common.AdvertiseCallbacks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.Map;

public abstract class AnalyticsApiAdapter implements AnalyticsApi {
    @Override
    public void init(Context context) {
    }

    @Override
    public void preInit(Context context) {
        // The dispatcher methods are static, so this adapter is passed in as the api argument.
        AnalyticsApiDispatcher.dispatchPreInit(this, context);
    }

    @Override
    public void oncCreate(Activity activity) {
        AnalyticsApiDispatcher.dispatchCreate(this, activity);
    }

    @Override
    public void onResume(Activity activity) {
        AnalyticsApiDispatcher.dispatchResume(this, activity);
    }

    @Override
    public void onPause(Activity activity) {
        AnalyticsApiDispatcher.dispatchPause(this, activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        AnalyticsApiDispatcher.dispatchDestroy(this, activity);
    }

    @Override
    public void requestInstallRefer(AnalyticsCallback callback) {
        AnalyticsApiDispatcher.dispatchInstallRefer(this, callback);
    }

    @Override
    public void handleAppLink(Context context, AnalyticsCallback callback) {
    }

    @Override
    public void logEvent(String eventId) {
    }

    @Override
    public void logEvent(String key, String value) {

    }

    @Override
    public void logEvent(String eventId, Map<String, String> map) {
        // Forwards with a null context, so an override of the three-argument logEvent must accept
        // null; without such an override the event is dropped.
        this.logEvent(null, eventId, map);
    }

    @Override
    public void logEvent(Context context, String eventId, Map<String, String> map) {
    }

    @Override
    public void onEvent(Context context, String eventId, Bundle parameters) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    @Override
    public void requestRemoteConfig(AdvertiseCallbacks configCallbacks) {
        AnalyticsApiDispatcher.dispatchRemoteConfig(this, configCallbacks);
    }
}
