package com.tormelin.monitor_line.monitor.core;

/**
 * Sampling intervals and thresholds of the monitors.
 */
public final class MonitorConfig {
    /** CPU sampling interval. */
    public static final long SAMPLE_INTERVAL_MS = 5000L;
    /** Memory sampling interval (ms). */
    public static long memoryInterval = 5000L;
    /** Thread count sampling interval (ms). */
    public static long threadInterval = 5000L;
    /** How often the main thread is checked for a block (ns). */
    public static long blockCheckIntervalNanos = 100_000_000L;
    /** A frame longer than this counts as a block of the main thread (ns). */
    public static long blockJankThresholdNanos = 700_000_000L;

    private MonitorConfig() {
    }
}
