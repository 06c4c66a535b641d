package com.tormelin.analytics;

/**
 * Timings (type 7) and counts (type 8) at a track position.
 */
public final class AnalyticsReporter {
    private AnalyticsReporter() {
    }

    public static void reportDuration(long position, int type, long value) {
        Analytics.report(position, type, value, null);
    }

    public static void reportEvent(long position, int type, long value, Object extra) {
        Analytics.report(position, type, value, extra);
    }
}
