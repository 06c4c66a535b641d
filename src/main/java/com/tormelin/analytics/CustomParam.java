package com.tormelin.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Extra properties attached to a registered page, element or dialog, sent with its reports.
 */
public class CustomParam {
    public final Map<String, Object> params = new HashMap<>();

    public CustomParam put(String key, Object value) {
        params.put(key, value);
        return this;
    }
}
