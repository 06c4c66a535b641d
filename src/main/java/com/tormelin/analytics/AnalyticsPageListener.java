package com.tormelin.analytics;

/**
 * A page, panel or item that can report its own exposure when it is shown. Those that report
 * it another way keep the default, which does nothing.
 */
public interface AnalyticsPageListener {
    default void reportExposure() {
    }
}
