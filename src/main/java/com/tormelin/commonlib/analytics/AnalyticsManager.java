package com.tormelin.commonlib.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tormelin.analytics.Analytics;
import com.tormelin.analytics.AnalyticsApi;
import com.tormelin.analytics.AnalyticsCallback;
import com.tormelin.commonlib.utils.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The app's event log: every event is written to the log and kept (the latest ones); events with
 * parameters (onEvent) also go on to the analytics senders through {@link Analytics}.
 */
public class AnalyticsManager {

    private static final String TAG = "AnalyticsManager";
    private static final int MAX_EVENTS = 200;
    private static final AnalyticsManager instance = new AnalyticsManager();

    private final List<String> events = Collections.synchronizedList(new ArrayList<>());
    private Context context;

    public static AnalyticsManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    private void record(String name, Object data) {
        String line = data == null ? name : name + " " + data;
        LogUtils.d(TAG, line);
        if (events.size() >= MAX_EVENTS) {
            events.remove(0);
        }
        events.add(line);
    }

    public void logEvent(String name) {
        record(name, null);
    }

    public void logEvent(String name, Object data) {
        record(name, data);
    }

    public void logEvent(Context context, String name, Object data) {
        record(name, data);
    }

    /** An event with its parameters (a page's, an ad SDK's): kept, and handed on to the analytics senders. */
    public void onEvent(Context context, String name, Object data) {
        record(name, data instanceof Bundle ? ((Bundle) data).keySet() : data);
        Analytics.logEvent(name, data instanceof Bundle ? (Bundle) data : null);
    }

    /** Deferred app links are not tracked here; the callback hears that there is none. */
    public void handleAppLink(Activity activity, AnalyticsCallback callback) {
        if (callback != null) {
            callback.onResult(null);
        }
    }

    /**
     * Asks the analytics senders (the Google Play install referrer, Kochava) for the referrer
     * this install came with; each that has one passes it to the callback.
     */
    public void requestInstallRefer(AnalyticsCallback callback) {
        if (callback == null) {
            return;
        }
        for (AnalyticsApi api : Analytics.getSenders()) {
            try {
                api.requestInstallRefer(callback);
            } catch (Throwable e) {
                LogUtils.e(TAG, "install referrer request failed", e);
            }
        }
    }

    /** The events logged so far (latest last). */
    public List<String> getEvents() {
        return new ArrayList<>(events);
    }
}
