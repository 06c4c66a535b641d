package com.tormelin.commonlib.analytics;

import java.util.HashMap;

/**
 * The extra data of a timing/size event: which request or event it belongs to. build() gives the
 * map that Analytics.report(position, type, value, extra) sends along.
 */
public class AnalyticsEventBuilder {
    private final HashMap<String, Object> data = new HashMap<>();

    public static AnalyticsEventBuilder create() {
        return new AnalyticsEventBuilder();
    }

    public AnalyticsEventBuilder setRequestCode(int requestCode) {
        data.put("requestCode", requestCode);
        return this;
    }

    public AnalyticsEventBuilder setEventId(int eventId) {
        data.put("eventId", eventId);
        return this;
    }

    public AnalyticsEventBuilder setActionId(int actionId) {
        data.put("actionId", actionId);
        return this;
    }

    public AnalyticsEventBuilder setId(int id) {
        data.put("id", id);
        return this;
    }

    public AnalyticsEventBuilder protocol(int protocol) {
        data.put("protocol", protocol);
        return this;
    }

    public HashMap<String, Object> build() {
        return new HashMap<>(data);
    }
}
