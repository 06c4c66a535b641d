// Stand-in for Google Analytics for Android (com.google.android.gms.analytics, not served by
// the registry): records the hits it is sent, with the screen name set at the time.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
    private final String trackingId;
    private String screenName;
    private final List<Map<String, String>> hits = new ArrayList<>();

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setScreenName(String name) {
        screenName = name;
    }

    public synchronized void send(Map<String, String> hit) {
        Map<String, String> sent = new HashMap<>(hit);
        sent.put("&tid", trackingId);
        sent.put("&cd", screenName);
        hits.add(sent);
    }

    public synchronized List<Map<String, String>> sentHits() {
        return new ArrayList<>(hits);
    }
}
