/*
 * Gets true on timeout or when initAd finds no rule.
 */
package com.tormelin.control.function;

public interface StatusCallback {
    void onStatusChanged(boolean available);
}
