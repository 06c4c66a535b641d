package com.tormelin.commonlib.analytics;

public class AnalyticsEventBuilder {
}
