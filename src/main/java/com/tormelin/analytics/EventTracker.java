package com.tormelin.analytics;

import java.util.List;

/**
 * Exposure at a track position, for callers outside the app's screens (the web bridge).
 */
public final class EventTracker {
    private EventTracker() {
    }

    public static void trackEvent(long position, List<?> names) {
        Analytics.trackExposure(position, names);
    }
}
