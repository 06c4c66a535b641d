package com.tormelin.advertise;

import android.os.Bundle;

/**
 * Receives analytics events raised while ads load and show.
 */
public interface EventCallback {

    void onEvent(String eventName, Bundle params);
}
