package com.tormelin.net.poxy;

import l6.k_2;

public interface ProgressListener {

    void onTotalSize(long totalSize);

    void onProgress(long currentSize);

    /**
     * These defaults have empty bodies and ignore every size report.
     */
    public static final class Defaults {
        public Defaults() {
        }

        public static void onTotalSize(@k_2 ProgressListener listener, long totalSize) {
        }

        public static void onProgress(@k_2 ProgressListener listener, long currentSize) {
        }
    }
}
