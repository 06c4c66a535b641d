/*
 * Keeps one process-wide count of received pushes; increments and reads are synchronized on the
 * single instance, so concurrent callers never lose an update.
 */
package com.tormelin.reader.push;

/**
 * Counts the pushes received in this process.
 */
public class PushStateManager {
    private static final PushStateManager INSTANCE = new PushStateManager();

    private int receivedCount = 0;

    public static PushStateManager getInstance() {
        return INSTANCE;
    }

    public synchronized void onPushReceived() {
        receivedCount++;
    }

    public synchronized int getReceivedCount() {
        return receivedCount;
    }
}
