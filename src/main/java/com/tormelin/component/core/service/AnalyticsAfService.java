package com.tormelin.component.core.service;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the component SDK's AppsFlyer service (see CDComponent): it records the dev key,
 * start/stop and the purchases it is given, and hands a deep link set by a test to the listener;
 * no network.
 */
public class AnalyticsAfService {

    /** A deep link found by AppsFlyer: the link and the referrer it came with. */
    public static class DeepLinkData {
        public String referrer;
        public String link;
    }

    public interface DeepLinkListener {
        void onDeepLink(DeepLinkData data);
    }

    private final List<String> events = new ArrayList<>();
    private String devKey;
    private boolean started;
    private DeepLinkListener deepLinkListener;

    private synchronized void record(String name, Object... values) {
        events.add(name + (values.length == 0 ? "" : " " + Arrays.deepToString(values)));
    }

    /** A copy of the recorded calls, oldest first. */
    public synchronized List<String> recorded() {
        return new ArrayList<>(events);
    }

    public void setDevKey(String devKey) {
        this.devKey = devKey;
        record("devKey", devKey);
    }

    public void start(Context context) {
        started = true;
        record("start");
    }

    public void stop(Context context) {
        started = false;
        record("stop");
    }

    public boolean isStarted() {
        return started;
    }

    public void simulateActivitySwitch(Context context) {
        record("activitySwitch");
    }

    public void setDeepLinkListener(DeepLinkListener listener) {
        deepLinkListener = listener;
    }

    /** Delivers a deep link to the listener, as AppsFlyer does when one is found. */
    public void deliverDeepLink(DeepLinkData data) {
        if (deepLinkListener != null) {
            deepLinkListener.onDeepLink(data);
        }
    }

    public void logInAppPurchase(Context context, String currency, float price, String name, String extra) {
        record("purchase", currency, price, name, extra);
    }

    public void logSubscriptionPurchase(Context context, String currency, float price, String name, String extra) {
        record("subscribe", currency, price, name, extra);
    }
}
