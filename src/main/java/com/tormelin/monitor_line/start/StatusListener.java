/*
 * Callback for an integer status; MonitorLineManager stores one through setStatusListener.
 */
package com.tormelin.monitor_line.start;

public interface StatusListener {
    void onStatus(int status);
}
