/*
 * Reports the estimated number of live threads in the calling thread's thread group via
 * Thread.activeCount(), returning -1 when that count is zero or the call throws.
 */
package com.tormelin.control.monitor;

import com.tormelin.control.util.ControlLog;

public class ThreadMonitor {

    private static final String TAG = "ThreadMonitor";

    public ThreadMonitor() {
    }

    /**
     * 获取线程个数
     */
    public int getThreadCount() {
        try {
            int threadCount = Thread.activeCount();
            if (threadCount > 0) {
                return threadCount;
            }
        } catch (Throwable error) {
            ControlLog.logInfo(TAG, error.toString());
        }
        return -1;
    }
}
