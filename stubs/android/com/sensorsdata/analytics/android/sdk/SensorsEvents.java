// Stand-in for the Sensors Analytics Android SDK (com.sensorsdata, not served by the registry):
// where the stand-in's auto-track hooks record what they are given, so the app's calls can be seen.
package com.sensorsdata.analytics.android.sdk;

import java.util.ArrayList;
import java.util.List;

public final class SensorsEvents {
    private static final List<String> EVENTS = new ArrayList<>();

    private SensorsEvents() {
    }

    public static synchronized void record(String event) {
        EVENTS.add(event);
    }

    /** A copy of the recorded events, oldest first. */
    public static synchronized List<String> recorded() {
        return new ArrayList<>(EVENTS);
    }

    public static synchronized void clear() {
        EVENTS.clear();
    }
}
