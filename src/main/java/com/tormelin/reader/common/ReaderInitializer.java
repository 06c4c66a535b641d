package com.tormelin.reader.common;

import com.tormelin.commonlib.AppEnv;
import com.tormelin.reader.utils.ReaderInitUtils;

/**
 * Makes sure the reading engine is set up before a book is opened from a list or a detail page.
 * Start-up (ApplicationReader) normally has done it already; then nothing happens again.
 */
public class ReaderInitializer {

    private static volatile boolean initialized;

    public static void init() {
        if (initialized) {
            return;
        }
        synchronized (ReaderInitializer.class) {
            if (initialized) {
                return;
            }
            ReaderInitUtils.init(AppEnv.getAppContext(), true);
            initialized = AppEnv.getAppContext() != null;
        }
    }

    public static void checkInit() {
        init();
    }
}
