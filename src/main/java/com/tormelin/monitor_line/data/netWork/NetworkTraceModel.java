/*
 * Collects the times of one HTTP call's steps in a map keyed by step name and turns them into a
 * flat item of phase costs. A listener fills the map through getNetworkEventsMap.
 * generateTraceItemMap pairs each start key with its end key and subtracts the two. The id,
 * timestamp and url go into the item as they were set, or as null or 0 if they never were.
 */
package com.tormelin.monitor_line.data.netWork;

import java.util.HashMap;
import java.util.Map;

/**
 * The steps of one HTTP call as NetworkTraceListener records them (step name to elapsed-realtime
 * ms), and the trace item made from them: the URL, the call's id and time, and each phase's
 * duration in ms.
 */
public class NetworkTraceModel {
    public static final String CALL_START = "callStart";
    public static final String DNS_START = "dnsStart";
    public static final String DNS_END = "dnsEnd";
    public static final String CONNECT_START = "connectStart";
    public static final String SECURE_CONNECT_START = "secureConnectStart";
    public static final String SECURE_CONNECT_END = "secureConnectEnd";
    public static final String CONNECT_END = "connectEnd";
    public static final String CONNECTION_ACQUIRED = "connectionAcquired";
    public static final String REQUEST_HEADERS_START = "requestHeadersStart";
    public static final String REQUEST_HEADERS_END = "requestHeadersEnd";
    public static final String REQUEST_BODY_START = "requestBodyStart";
    public static final String REQUEST_BODY_END = "requestBodyEnd";
    public static final String RESPONSE_HEADERS_START = "responseHeadersStart";
    public static final String RESPONSE_HEADERS_END = "responseHeadersEnd";
    public static final String RESPONSE_BODY_START = "responseBodyStart";
    public static final String RESPONSE_BODY_END = "responseBodyEnd";
    public static final String CONNECTION_RELEASED = "connectionReleased";
    public static final String CALL_END = "callEnd";

    private String id;
    private long timestamp;
    private String url;
    /**
     * Handed out as is by getNetworkEventsMap, so callers write straight into it; recording the
     * same step twice keeps only the later time.
     */
    private final Map<String, Long> networkEventsMap = new HashMap<>();

    public void setId(String id) {
        this.id = id;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Map<String, Long> getNetworkEventsMap() {
        return networkEventsMap;
    }

    /**
     * Returns end minus start, e.g. dnsStart 1000 and dnsEnd 1030 give 30; if either step was
     * never recorded the phase counts as 0, never as a negative or a failure.
     */
    private long cost(String start, String end) {
        Long s = networkEventsMap.get(start);
        Long e = networkEventsMap.get(end);
        return s == null || e == null ? 0 : e - s;
    }

    /** The trace item of the call; empty when the call never started. */
    public Map<String, Object> generateTraceItemMap(boolean isGet) {
        Map<String, Object> map = new HashMap<>();
        // Without callStart there is no call to describe, so the caller gets an empty map instead
        // of an item full of zero costs.
        if (!networkEventsMap.containsKey(CALL_START)) {
            return map;
        }
        map.put("Id", id);
        map.put("Timestamp", timestamp);
        map.put("Url", url);
        // Any request that is not flagged as GET is reported as POST.
        map.put("Method", isGet ? "GET" : "POST");
        map.put("DnsCost", cost(DNS_START, DNS_END));
        map.put("ConnectCost", cost(CONNECT_START, CONNECT_END));
        map.put("SecureConnectCost", cost(SECURE_CONNECT_START, SECURE_CONNECT_END));
        map.put("RequestHeadersCost", cost(REQUEST_HEADERS_START, REQUEST_HEADERS_END));
        map.put("RequestBodyCost", cost(REQUEST_BODY_START, REQUEST_BODY_END));
        map.put("ResponseHeadersCost", cost(RESPONSE_HEADERS_START, RESPONSE_HEADERS_END));
        map.put("ResponseBodyCost", cost(RESPONSE_BODY_START, RESPONSE_BODY_END));
        // Needs both callStart and callEnd, so a call that has not ended yet reports a TotalCost
        // of 0.
        map.put("TotalCost", cost(CALL_START, CALL_END));
        return map;
    }
}
