// Stand-in for the Adjust SDK (com.adjust.sdk, not served by the registry): records the
// configuration and the events and subscriptions it is given; no network.
package com.adjust.sdk;

import java.util.ArrayList;
import java.util.List;

public final class Adjust {
    private static final List<Object> TRACKED = new ArrayList<>();
    private static AdjustConfig config;
    private static String adid;

    private Adjust() {
    }

    public static synchronized void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
    }

    public static synchronized void onResume() {
    }

    public static synchronized void onPause() {
    }

    public static synchronized void trackEvent(AdjustEvent event) {
        TRACKED.add(event);
    }

    public static synchronized void trackPlayStoreSubscription(AdjustPlayStoreSubscription subscription) {
        TRACKED.add(subscription);
    }

    /** The device's Adjust id: none until set (by a test) with setAdid. */
    public static synchronized String getAdid() {
        return adid;
    }

    public static synchronized void setAdid(String id) {
        adid = id;
    }

    public static synchronized AdjustConfig getConfig() {
        return config;
    }

    /** A copy of the tracked events and subscriptions, oldest first. */
    public static synchronized List<Object> tracked() {
        return new ArrayList<>(TRACKED);
    }
}
