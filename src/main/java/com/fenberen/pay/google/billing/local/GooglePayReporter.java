package com.fenberen.pay.google.billing.local;

import java.util.Map;

/**
 * Reports one step of the Google Play pay path (position) with its parameters.
 */
public interface GooglePayReporter {
    void reportPayPath(long position, Map<String, Object> params);
}
