package com.tormelin.commonlib.analytics;

public class AnalyticsEventBuilder {
    public static void create() { }
}
