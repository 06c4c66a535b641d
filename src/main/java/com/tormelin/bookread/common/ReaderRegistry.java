package com.tormelin.bookread.common;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * The reading view currently alive, for the parts of the reader that act on it from outside.
 */
public class ReaderRegistry {
    private static WeakReference<View> current;

    public static void register(View readerView) {
        current = new WeakReference<>(readerView);
    }

    public static View getCurrent() {
        return current == null ? null : current.get();
    }
}
