package com.tormelin.reader;

import android.os.SystemClock;

import java.util.ArrayDeque;

/**
 * The last system messages of the main thread (activity/service stops, sleeping) that
 * HandlerCallbackWrapper saw, with the time each was handled, for crash analysis.
 */
public class MessageTrace {
    private static final int MAX_RECORDS = 20;
    private static final ArrayDeque<String> records = new ArrayDeque<>();

    public static void record(String name) {
        synchronized (records) {
            if (records.size() >= MAX_RECORDS) {
                records.pollFirst();
            }
            records.addLast(name + "@" + SystemClock.uptimeMillis());
        }
    }
}
