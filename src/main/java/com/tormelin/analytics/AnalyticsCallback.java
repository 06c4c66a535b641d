package com.tormelin.analytics;

/**
 * Receives the result of an install-referrer or app-link lookup.
 */
public interface AnalyticsCallback {
    void onResult(AppLinkData2 appLinkData);
}
