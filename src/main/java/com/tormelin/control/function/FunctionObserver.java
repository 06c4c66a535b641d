/*
 * Registers with the shared EventBus as soon as it is constructed, passing "Observer_data_create"
 * and six metric keys from PerfMetrics. Its onEvent switch takes no action for any id.
 */
package com.tormelin.control.function;

import com.tormelin.control.common.PerfMetrics;

import com.tormelin.monitor_line.common.EventBus;
import com.tormelin.monitor_line.common.MonitorLifecycle;

public class FunctionObserver implements MonitorLifecycle {

    public FunctionObserver() {
        // The registration happens as a side effect of construction, so each new instance
        // registers again.
        EventBus.getInstance().register(this, "Observer_data_create",
                PerfMetrics.CPU_KEY, PerfMetrics.MEMORY_KEY,
                PerfMetrics.THREAD_KEY,
                PerfMetrics.METHOD_KEY,
                PerfMetrics.BLOCK_KEY,
                PerfMetrics.UI_KEY);
    }

    @Override
    public void onEvent(String eventId, Object param1, Object param2) {
        switch (eventId) {
            case PerfMetrics.CPU_KEY:
                break;
            case PerfMetrics.MEMORY_KEY:
            case PerfMetrics.THREAD_KEY:
                break;
        }
    }

}
