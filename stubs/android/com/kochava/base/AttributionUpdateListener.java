// Stand-in for the Kochava SDK (com.kochava.base, not served by the registry).
package com.kochava.base;

public interface AttributionUpdateListener {
    void onAttributionUpdated(String attribution);
}
