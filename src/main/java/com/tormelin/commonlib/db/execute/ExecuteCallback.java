package com.tormelin.commonlib.db.execute;

/**
 * Receives the result of work run off the calling thread (a query's rows, a found item or null).
 */
public interface ExecuteCallback<T> {
    void onComplete(T data);
}
