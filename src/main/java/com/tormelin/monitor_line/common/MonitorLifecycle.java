package com.tormelin.monitor_line.common;

/**
 * A subscriber of EventBus: gets each event it registered for, with the poster's two values.
 */
public interface MonitorLifecycle {
    void onEvent(String eventName, Object param1, Object param2);
}
