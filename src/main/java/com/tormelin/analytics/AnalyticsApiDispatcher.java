/*
 * Static entry points that the analytics adapter calls with itself plus the lifecycle, setup,
 * referrer or remote-config argument. Each method returns without using its arguments, so none of
 * these calls has any effect and an AnalyticsCallback or AdvertiseCallbacks passed through is
 * never invoked.
 */
package com.tormelin.analytics;

import com.tormelin.common.AdvertiseCallbacks;

import android.app.Activity;
import android.content.Context;

/**
 * 统计代理
 */
public final class AnalyticsApiDispatcher {
    public static void dispatchDestroy(AnalyticsApi analyticsApi, Activity activity) {
    }

    public static void dispatchPause(AnalyticsApi analyticsApi, Activity activity) {
    }

    public static void dispatchResume(AnalyticsApi analyticsApi, Activity activity) {
    }

    public static void dispatchCreate(AnalyticsApi analyticsApi, Activity activity) {
    }

    public static void dispatchPreInit(AnalyticsApi analyticsApi, Context context) {
    }

    public static void dispatchInstallRefer(AnalyticsApi analyticsApi, AnalyticsCallback callback) {
    }

    public static void dispatchRemoteConfig(AnalyticsApi analyticsApi, AdvertiseCallbacks callback) {
    }
}
