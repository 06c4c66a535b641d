// Stand-in for the Adjust SDK (com.adjust.sdk, not served by the registry).
package com.adjust.sdk;

public interface OnAttributionChangedListener {
    void onAttributionChanged(AdjustAttribution attribution);
}
