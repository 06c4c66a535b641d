package com.tormelin.control.network;

import java.util.Map;

/**
 * Receives the function-control network traces: a failed request's description (JSON text) and
 * each request's trace data.
 */
public interface TraceDataCallback {
    void onTraceError(String traceError);

    void onTraceData(Map<String, Object> traceData);
}
