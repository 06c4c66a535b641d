package com.tormelin.advertise;

/**
 * A view holding an ad: it follows the reader's style and releases its ad when disposed.
 */
public interface AdDisposable extends StyleChangeListener {

    void dispose();
}
