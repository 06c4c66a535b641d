package com.tormelin.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Shortcuts for a named event with a description, and for a click at a track position.
 */
public final class AnalyticsUtils {
    private AnalyticsUtils() {
    }

    /** A named event: its description, an optional extra map and the item it concerns. */
    public static void trackEvent(String eventName, String description, Map<String, ?> extra, String itemId) {
        Map<String, Object> map = new HashMap<>();
        if (extra != null) {
            map.putAll(extra);
        }
        map.put("description", description);
        map.put("itemId", itemId);
        Analytics.reportEvent(eventName, map);
    }

    public static void reportPosition(long position) {
        Analytics.trackClick(position);
    }
}
