/*
 * Receives a transfer's total size and current size as longs; Defaults offers static no-op
 * versions of both methods, each taking the listener as its first argument.
 */
package com.tormelin.net.poxy;

import org.jetbrains.annotations.NotNull;

public interface ProgressListener {

    void onTotalSize(long totalSize);

    void onProgress(long currentSize);

    public static final class Defaults {
        public Defaults() {
        }

        public static void onTotalSize(@NotNull ProgressListener listener, long totalSize) {
        }

        public static void onProgress(@NotNull ProgressListener listener, long currentSize) {
        }
    }
}
