package com.tormelin.analytics;

/**
 * What a registered page, element or dialog reports by itself.
 */
public enum ReportType {
    /** Nothing automatic; the caller reports. */
    NONE,
    /** Exposure only. */
    EXPOSE,
    /** Click only. */
    CLICK,
    /** Exposure and click. */
    ALL
}
