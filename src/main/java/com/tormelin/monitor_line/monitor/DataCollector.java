/*
 * Builds one monitor per function name on the first init and starts or stops them by that name.
 * Each monitor gets a sink that tags its events with that name and adds their toString() text to
 * the manager's EventStore. All public methods lock on the collector, so init, enable and disable
 * never interleave.
 */
package com.tormelin.monitor_line.monitor;

import com.tormelin.monitor_line.data.EventStore;
import com.tormelin.monitor_line.monitor.core.BaseMonitor;
import com.tormelin.monitor_line.monitor.core.EventSink;
import com.tormelin.monitor_line.monitor.core.block.BlockDetector;
import com.tormelin.monitor_line.monitor.core.cpu.CpuMonitor;
import com.tormelin.monitor_line.monitor.core.memory.MemoryMonitor;
import com.tormelin.monitor_line.monitor.core.method.MethodMonitor;
import com.tormelin.monitor_line.monitor.core.thread.ThreadMonitor;
import com.tormelin.monitor_line.monitor.core.ui.ViewDrawMonitor;
import com.tormelin.monitor_line.start.MonitorLineManager;
import com.tormelin.monitor_line.util.Logger;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The monitors by the function name the switches use ("cpu", "memory", "thread", "block",
 * "method", "ui"); each sends its measurements, as JSON, to the manager's EventStore. A switch
 * turned on starts its monitor, one turned off stops it.
 */
public class DataCollector {
    private static final String TAG = "DataCollector";

    private final Map<String, BaseMonitor<?>> monitors = new LinkedHashMap<>();

    public synchronized void init() {
        // A second init does nothing, so monitors that are already running are never replaced by
        // fresh, stopped ones.
        if (!monitors.isEmpty()) {
            return;
        }
        monitors.put("cpu", new CpuMonitor(sink("cpu")));
        monitors.put("memory", new MemoryMonitor(sink("memory")));
        monitors.put("thread", new ThreadMonitor(sink("thread")));
        monitors.put("block", new BlockDetector(sink("block")));
        // MethodMonitor is one shared instance, so its sink is set on it rather than passed to a
        // constructor.
        MethodMonitor methodMonitor = MethodMonitor.getInstance();
        methodMonitor.setCallback(sink("method"));
        monitors.put("method", methodMonitor);
        monitors.put("ui", new ViewDrawMonitor(sink("ui")));
    }

    private static <T> EventSink<T> sink(final String type) {
        return new EventSink<T>() {
            @Override
            public void send(T event) {
                // The store is fetched at each send, so events sent while the manager has no store
                // are dropped, and so are null events.
                EventStore store = MonitorLineManager.getInstance().getTracker();
                if (store != null && event != null) {
                    store.add(type, event.toString());
                }
            }
        };
    }

    public synchronized BaseMonitor<?> getMonitor(String type) {
        return monitors.get(type);
    }

    public synchronized void enable(String type) {
        BaseMonitor<?> monitor = monitors.get(type);
        // An unknown name is only logged; the isRunning check below keeps a repeated enable from
        // starting a monitor twice.
        if (monitor == null) {
            Logger.debug(TAG, "no monitor for " + type);
            return;
        }
        if (!monitor.isRunning()) {
            monitor.start();
        }
    }

    public synchronized void disable(String type) {
        BaseMonitor<?> monitor = monitors.get(type);
        // Unknown names and monitors that are already stopped are left alone.
        if (monitor != null && monitor.isRunning()) {
            monitor.stop();
        }
    }
}
