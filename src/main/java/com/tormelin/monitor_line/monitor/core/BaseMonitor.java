package com.tormelin.monitor_line.monitor.core;

/**
 * A monitor: started and stopped by DataCollector, it sends each measurement to its sink.
 */
public abstract class BaseMonitor<T> {
    protected EventSink<T> sink;
    protected volatile boolean running;

    public BaseMonitor(EventSink<T> sink) {
        this.sink = sink;
    }

    public boolean isRunning() {
        return running;
    }


    public abstract void start();

    public abstract void stop();
}
