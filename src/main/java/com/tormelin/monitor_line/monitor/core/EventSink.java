package com.tormelin.monitor_line.monitor.core;

/**
 * Receives what a monitor measured.
 */
public interface EventSink<T> {
    void send(T event);
}
