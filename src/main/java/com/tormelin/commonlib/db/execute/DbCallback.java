package com.tormelin.commonlib.db.execute;

/**
 * Receives a database result on the main thread (a row, rows, a count, or null when none).
 */
public interface DbCallback<T> {
    void onComplete(T data);
}
