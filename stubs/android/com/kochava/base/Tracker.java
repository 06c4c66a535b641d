// Stand-in for the Kochava SDK (com.kochava.base, not served by the registry): keeps the
// configuration, identity links and events it is given; the attribution is empty until a
// referrer is received (or a test sets one).
package com.kochava.base;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Tracker {
    private static final List<Event> EVENTS = new ArrayList<>();
    private static final List<IdentityLink> IDENTITY_LINKS = new ArrayList<>();
    private static Configuration configuration;
    private static String attribution = "";

    private Tracker() {
    }

    /**
     * Only stores the configuration; the SDK starts its tracker at this call, while this stub
     * never contacts any server.
     */
    public static synchronized void configure(Configuration config) {
        configuration = config;
    }

    public static synchronized String getAttribution() {
        return attribution;
    }

    public static synchronized void setAttribution(String value) {
        attribution = value;
        if (configuration != null && configuration.listener != null) {
            configuration.listener.onAttributionUpdated(value);
        }
    }

    public static synchronized void setIdentityLink(IdentityLink link) {
        IDENTITY_LINKS.add(link);
    }

    /**
     * Events are only kept in memory, never sent to the SDK's servers as the real Tracker does;
     * events() hands back a copy of this list, and identityLinks() does the same for
     * setIdentityLink.
     */
    public static synchronized void sendEvent(Event event) {
        EVENTS.add(event);
    }

    public static synchronized List<Event> events() {
        return new ArrayList<>(EVENTS);
    }

    public static synchronized List<IdentityLink> identityLinks() {
        return new ArrayList<>(IDENTITY_LINKS);
    }

    public static class Configuration {
        public final Context context;
        AttributionUpdateListener listener;
        public String appGuid;
        public int logLevel;

        public Configuration(Context context) {
            this.context = context;
        }

        public Configuration setAttributionUpdateListener(AttributionUpdateListener l) {
            this.listener = l;
            return this;
        }

        public Configuration setAppGuid(String guid) {
            this.appGuid = guid;
            return this;
        }

        public Configuration setLogLevel(int level) {
            this.logLevel = level;
            return this;
        }
    }

    public static class IdentityLink {
        public final Map<String, String> values = new LinkedHashMap<>();

        public IdentityLink add(String key, String value) {
            values.put(key, value);
            return this;
        }
    }

    public static class Event {
        public final int type;
        public double price;
        public String currency;
        public String name;
        public String userId;
        public String receiptData;
        public String receiptSignature;

        public Event(int type) {
            this.type = type;
        }

        public Event setPrice(double value) {
            this.price = value;
            return this;
        }

        public Event setCurrency(String value) {
            this.currency = value;
            return this;
        }

        public Event setName(String value) {
            this.name = value;
            return this;
        }

        public Event setUserId(String value) {
            this.userId = value;
            return this;
        }

        public Event setGooglePlayReceipt(String data, String signature) {
            this.receiptData = data;
            this.receiptSignature = signature;
            return this;
        }
    }
}
