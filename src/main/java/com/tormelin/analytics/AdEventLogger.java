package com.tormelin.analytics;

import com.tormelin.beandata.base.BaseResponse;
import com.tormelin.extend.HttpCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Ad and task events in the form the web actions use: an action name and up to three values
 * (s0, s1, f0), sent as a named event.
 */
public final class AdEventLogger {
    private AdEventLogger() {
    }

    public static void logEvent(String action, String... values) {
        Map<String, Object> map = new HashMap<>();
        String[] keys = {"s0", "s1", "f0"};
        if (values != null) {
            for (int i = 0; i < values.length && i < keys.length; i++) {
                map.put(keys[i], values[i]);
            }
        }
        Analytics.reportEvent(action, map);
    }

    /**
     * Logs the event like logEvent, then tells the callback it went out (resultState 10000).
     */
    public static void sendEvent(String action, String s0, String s1, String f0, HttpCallback<BaseResponse> callback) {
        logEvent(action, s0, s1, f0);
        if (callback != null) {
            BaseResponse response = new BaseResponse();
            response.resultState = 10000;
            callback.onPulled(response);
        }
    }
}
