package com.tormelin.bookread;

/**
 * State of the reading screen that others check before showing something over it.
 */
public interface ReaderStatus {
    /** A chapter is being loaded. */
    boolean isLoading();

    /** The screen is not in front. */
    boolean isPaused();
}
