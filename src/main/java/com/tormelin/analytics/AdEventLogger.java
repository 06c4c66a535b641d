package com.tormelin.analytics;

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
}
